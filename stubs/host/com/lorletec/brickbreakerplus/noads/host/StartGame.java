// The start under Robolectric (run only when named: -Dtest=StartGame): starts the manifest's
// launcher activity, plays the native game's part with the NetworkJNI calls in -Dgame.calls
// ("doJniMessage:40,0,0;doMsgToast:Hi"), and prints what a player would see and the game would get.
package com.lorletec.brickbreakerplus.noads.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvolia.swipebrick.NetworkJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike Android's default executor, which runs AsyncTask work on a background thread,
        // this runs each task at once on the calling thread, so the printout afterwards sees its
        // results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // background work runs in call order
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (String call : System.getProperty("game.calls", "").split(";")) {
            if (!call.isEmpty()) {
                play(call);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== screen of " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("== started: " + started.toUri(0));
        }
        System.out.println("== the native game received:");
        for (String received : ShadowNativeGame.calls) {
            System.out.println("  " + received);
        }
    }

    // "name:a,b,c" calls NetworkJNI.name with the arguments as its parameters take them.
    private static void play(String call) throws Exception {
        String[] parts = call.split(":", 2);
        String[] args = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
        for (Method method : NetworkJNI.class.getMethods()) {
            if (method.getName().equals(parts[0]) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(args[i].trim()) : args[i];
                }
                method.invoke(null, values);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new IllegalArgumentException("no NetworkJNI call " + call);
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
