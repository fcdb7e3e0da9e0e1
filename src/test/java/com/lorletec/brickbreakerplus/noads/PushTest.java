/*
 * Tests the push notification entry points under Robolectric: a notification open delivered
 * through OneSignal.handleNotificationOpen, the notification extender service and the Firebase
 * token refresh service. open builds a minimal open result and returns the activity the handler
 * started. opened also requires that start to target swipebrickking with the expected flags.
 * startGame then launches swipebrickking with that Intent to see what it opens next, such as the
 * store page or a browser link.
 */
package com.lorletec.brickbreakerplus.noads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.evvolia.swipebrick.swipebrickking;
import com.google.firebase.iid.FirebaseInstanceId;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The push service hands an opened notification to the handler that MainApplication registered.
    private Intent open(String json, OSNotificationAction.ActionType type, String actionId) throws Exception {
        // Only the payload's additional data and the action's type and id are filled in, and a
        // null json gives null data; the returned Intent is null when the handler started no
        // activity.
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        // The tests write JSON with single quotes, which the org.json parser accepts.
        result.notification.payload.additionalData = json == null ? null : new JSONObject(json);
        result.action = new OSNotificationAction();
        result.action.type = type;
        result.action.actionID = actionId;
        OneSignal.handleNotificationOpen(result);
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent opened(String json) throws Exception {
        Intent intent = open(json, OSNotificationAction.ActionType.Opened, null);
        assertEquals(swipebrickking.class.getName(), intent.getComponent().getClassName());
        // The flags must match exactly, so any other flag set on the Intent fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags());
        return intent;
    }

    // What the game opens first when it starts from that Intent.
    private static Intent startGame(Intent intent) {
        // setup() takes the activity through create, start and resume, so anything it starts from
        // the Intent is recorded by then; null means it started nothing.
        return shadowOf(Robolectric.buildActivity(swipebrickking.class, intent).setup().get()).getNextStartedActivity();
    }

    @Test
    public void openedNotificationStartsTheGameWithItsPayload() throws Exception {
        String quotes = "'activityToBeOpened':'ActivityQuotes','quote_id':'1','type':'t','ItemID':'2','Name':'n'";
        // Both quote payloads start the game but pass it no extras.
        assertNull(opened("{" + quotes + ",'value':true}").getExtras());
        assertNull(opened("{" + quotes + ",'value':false}").getExtras());

        Intent rateUs = opened("{'activityToBeOpened':'RateUs'}");
        assertEquals("RateUs", rateUs.getStringExtra("activityToBeOpened"));
        // For RateUs the game opens the store page built from the app's own package name.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), startGame(rateUs).getDataString());

        Intent banner = opened("{'activityToBeOpened':'ClickBanner','redirectPackage':'https://example.org/game'}");
        // redirectPackage reaches the game as the rediectto extra, which the game then opens as a
        // browsable VIEW link.
        assertEquals("https://example.org/game", banner.getStringExtra("rediectto"));
        Intent redirect = startGame(banner);
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals("https://example.org/game", redirect.getDataString());
        assertTrue(redirect.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void buttonWithoutDataShowsItsToastAndStartsNothing() throws Exception {
        // With no data and an ActionTaken action, no activity starts and a toast names the id of
        // the pressed action.
        assertNull(open(null, OSNotificationAction.ActionType.ActionTaken, "ActionOne"));
        assertEquals("ActionOne Button was pressed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extenderPostsTheNotificationWithAppIconAndColour() {
        MyNotificationExtenderService service = Robolectric.setupService(MyNotificationExtenderService.class);
        // Processing returns true and posts a notification; the test reads the first one posted.
        assertTrue(service.onNotificationProcessing(new OSNotificationReceivedResult()));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(0xFF0000FF, notification.color);
        assertNotNull(notification.getLargeIcon());
    }

    @Test
    public void tokenRefreshMakesTheDeviceToken() {
        Robolectric.setupService(FirebaseIDService.class).onTokenRefresh();
        // Mode 0 is MODE_PRIVATE; the null default makes the assertion fail when no token was
        // written.
        assertNotNull(app.getSharedPreferences(FirebaseInstanceId.PREFS_NAME, 0).getString(FirebaseInstanceId.TOKEN_KEY, null));
    }
}
