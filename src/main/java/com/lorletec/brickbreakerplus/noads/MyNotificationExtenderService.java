/*
 * Customizes OneSignal notifications before they appear. It adds an extender that sets a large
 * icon and an accent colour. It then displays the notification itself and tells the library not to
 * show its default version.
 */
package com.lorletec.brickbreakerplus.noads;

import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

public class MyNotificationExtenderService extends NotificationExtenderService {
    //Called to process a notification
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // The launcher mipmap is decoded into a bitmap again for every notification.
                builder.setLargeIcon(BitmapFactory.decodeResource(MainApplication.getContext().getResources(), R.mipmap.ic_launcher));
                // 0xFF0000FF is ARGB, an opaque blue.
                return builder.setColor(0xFF0000FF);
            }
        };

        // The notification is shown here with the extender applied; displayedResult carries the
        // Android id.
        OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
        Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);

        //Return true to stop the notification from displaying.
        return true;
    }
}
