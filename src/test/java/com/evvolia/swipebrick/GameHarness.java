package com.evvolia.swipebrick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorletec.brickbreakerplus.noads.host.ShadowNativeGame;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

// Starts the game as the launcher does and plays the native game's part.
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected swipebrickking game;

    @Before
    public void clearGame() {
        ShadowNativeGame.calls.clear();
        swipebrickking.waitDialog = null;
    }

    protected Intent launcherIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    protected swipebrickking launch(Intent intent) throws Exception {
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        game = (swipebrickking) Robolectric.buildActivity(launcher, intent).setup().get();
        return game;
    }

    protected static void jni(int what, int arg1, int arg2) {
        NetworkJNI.doJniMessage(what, arg1, arg2);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> calls() {
        return ShadowNativeGame.calls;
    }

    protected Intent nextStarted() {
        return shadowOf(game).getNextStartedActivity();
    }
}
