// Stand-in for the OneSignal SDK's OSNotificationPayload, written for this project:
// only the custom key/value data sent with the notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
