// Stand-in for the OneSignal SDK's OSNotificationOpenResult, written for this project:
// the opened notification and the action taken on it.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
