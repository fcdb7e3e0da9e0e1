// Stand-in for the OneSignal SDK's OSNotification, written for this project:
// holds the notification's payload.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
