// Stand-in for the OneSignal SDK's OSNotificationAction, written for this project:
// how the notification was opened, and the id of the button tapped, if any.
package com.onesignal;

public class OSNotificationAction {
    public enum ActionType {
        Opened,
        ActionTaken
    }

    public ActionType type;
    public String actionID;
}
