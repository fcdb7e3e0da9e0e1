// Stand-in for the OneSignal SDK's OSNotificationReceivedResult, written for this project:
// an empty holder, as nothing reads the notification that came in.
package com.onesignal;

public class OSNotificationReceivedResult {
}
