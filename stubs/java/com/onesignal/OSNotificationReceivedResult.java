// Stand-in for the OneSignal SDK's OSNotificationReceivedResult, written for this project:
// the payload of a notification that came in.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
