// Stand-in for the native (C++) game under Robolectric: receives every static native call of
// swipebrickking and keeps it, in order, as "name(arguments)". No native library is built.
package com.lorletec.brickbreakerplus.noads.host;

import com.evvolia.swipebrick.swipebrickking;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(swipebrickking.class)
public class ShadowNativeGame extends ShadowActivity {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    private static void record(String name, Object... args) {
        String text = Arrays.deepToString(args);
        calls.add(name + "(" + text.substring(1, text.length() - 1) + ")");
    }

    @Implementation protected static void doneGooPlayMessage(byte[] bytes) { record("doneGooPlayMessage", (Object) bytes.clone()); }
    @Implementation protected static void doneCountryCode(int code) { record("doneCountryCode", code); }
    @Implementation protected static void doneLangageCode(int code) { record("doneLangageCode", code); }
    @Implementation protected static void doneGooPlayEnemyNation(String code) { record("doneGooPlayEnemyNation", code); }
    @Implementation protected static void doneEnemyBlockPos(String code) { record("doneEnemyBlockPos", code); }
    @Implementation protected static void doneIntMessage(byte cmd, int message, int message2, int message3) { record("doneIntMessage", cmd, message, message2, message3); }
    @Implementation protected static void doneGooPlayEnemyName(String code) { record("doneGooPlayEnemyName", code); }
    @Implementation protected static void setRewardAd(int code) { record("setRewardAd", code); }
    @Implementation protected static void doneVerCode(int code) { record("doneVerCode", code); }
    @Implementation protected static void doneGooPlayNation(String nation) { record("doneGooPlayNation", nation); }
    @Implementation protected static void doneInappList(String inappList) { record("doneInappList", inappList); }
    @Implementation protected static void doneAchievementList(String inappList) { record("doneAchievementList", inappList); }
}
