package com.evvolia.swipebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvolia.google.IabBroadcastReceiver;
import com.evvolia.google.IabHelper;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class GameServicesTest extends GameHarness {
    private AdView adView(AdSize size) {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView && ((AdView) content.getChildAt(i)).getAdSize() == size) {
                return (AdView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void rewardedAdLoadsShowsAndRewards() throws Exception {
        launch(launcherIntent());
        jni(55, 0, 0);
        assertTrue(calls().contains("doneIntMessage(102, 0, 0, 0)"));
        calls().clear();
        jni(54, 0, 0);
        assertEquals("doneIntMessage(119, 1, 0, 0)", calls().get(0));
        assertEquals("doneIntMessage(102, 0, 0, 0)", calls().get(1));
    }

    @Test
    public void bannerMiddleAndFullScreenAdsShowAndHide() throws Exception {
        launch(launcherIntent());
        jni(82, 0, 0);
        assertEquals(View.VISIBLE, adView(AdSize.BANNER).getVisibility());
        jni(83, 0, 0);
        assertEquals(View.GONE, adView(AdSize.BANNER).getVisibility());
        jni(80, 0, 0);
        assertEquals(View.VISIBLE, adView(AdSize.MEDIUM_RECTANGLE).getVisibility());
        jni(81, 0, 0);
        assertEquals(View.GONE, adView(AdSize.MEDIUM_RECTANGLE).getVisibility());
        jni(84, 0, 0);
        assertEquals(InterstitialAd.AD_ACTIVITY_ACTION, nextStarted().getAction());
    }

    @Test
    public void purchaseAnswersUnpaidUnlessMadePaid() throws Exception {
        launch(launcherIntent());
        jni(51, 2, 0);
        assertEquals("swipebrick_ruby_10000", swipebrickking.mHelper.getLaunchedSkus().get(0));
        assertEquals("Failed to purchase the item", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(calls().stream().noneMatch(c -> c.startsWith("doneIntMessage(122")));

        IabHelper.setNextPurchasePaid(true);
        jni(51, 2, 0);
        assertEquals("swipebrick_ruby_10000", swipebrickking.mHelper.getConsumedSkus().get(0));
        assertTrue(calls().contains("doneIntMessage(122, 2, 0, 0)"));
    }

    private Intent page(int what) {
        jni(what, 0, 0);
        return nextStarted();
    }

    @Test
    public void toastAndLinksOpenTheirPages() throws Exception {
        Locale locale = Locale.getDefault();
        launch(launcherIntent());
        String store = "market://details?id=" + app.getPackageName();
        String developer = "https://play.google.com/store/apps/dev?id=0000000000000000000";
        NetworkJNI.doMsgToast("Hello");
        idle();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        Locale.setDefault(Locale.KOREAN);
        assertEquals("https://support.example/hc/ko", page(94).getDataString());
        Locale.setDefault(Locale.FRENCH);
        assertEquals("https://support.example/hc/en-us", page(94).getDataString());
        Locale.setDefault(locale);
        assertEquals(store, page(102).getDataString());
        assertEquals(developer, page(101).getDataString());
        assertEquals(developer, page(104).getDataString());
        assertEquals("https://www.facebook.com/examplegamestudio", page(90).getDataString());
        assertEquals("https://www.youtube.com/examplegamestudio", page(91).getDataString());
        Intent share = page(92).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        NetworkJNI.doGameCall("com.example.other");
        idle();
        assertEquals("market://details?id=com.example.other", nextStarted().getDataString());
        NetworkJNI.doStringMessage(53, "uuid-1");
        idle();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void versionExitAndAnalytics() throws Exception {
        launch(launcherIntent());
        jni(122, 0, 0);
        assertTrue(calls().contains("doneVerCode(1)"));

        NetworkJNI.doAnalytics_ScreenName("Menu");
        assertEquals("screen Menu", ShadowLog.getLogsForTag("Analytics").get(0).msg);
        NetworkJNI.doAnalytics_Event("stage", "clear", "7");
        assertEquals("event stage/clear/7", ShadowLog.getLogsForTag("Analytics").get(1).msg);

        IabHelper helper = swipebrickking.mHelper;
        jni(52, 0, 0);
        assertTrue(adView(AdSize.BANNER).isDestroyed());
        assertTrue(helper.isDisposed());
        assertNull(swipebrickking.mHelper);
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof IabBroadcastReceiver));
    }
}
