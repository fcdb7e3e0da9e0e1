// Stand-in for the OneSignal SDK's OSNotificationDisplayedResult, written for this project:
// the id under which a notification was posted.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
