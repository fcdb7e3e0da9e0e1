package com.evvolia.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvolia.door.ChargeDatabase;
import com.evvolia.door.WSEvvoliaDoor;
import com.lorletec.brickbreakerplus.noads.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActEvvoliaChargeTest {
    private ActivityController<ActEvvoliaCharge> screen;
    private ActEvvoliaCharge activity;
    private ListView list;

    // Offers 1 (state 0, new), 2 (state 2, installed) and 3 (state 3, points given), opened as the program opens them.
    @Before
    public void openScreen() {
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        SQLiteDatabase db = new ChargeDatabase(parent).getWritableDatabase();
        offer(db, 1, 0, 10, "app.one");
        offer(db, 2, 2, 20, "app.two");
        offer(db, 3, 3, 30, "app.three");
        db.close();
        WSEvvoliaDoor.ChargeActivity(parent, 7);
        Intent started = shadowOf(parent).getNextStartedActivity();
        screen = Robolectric.buildActivity(ActEvvoliaCharge.class, started).setup();
        activity = screen.get();
        list = activity.findViewById(R.id.listCharge);
    }

    private static void offer(SQLiteDatabase db, int id, int state, int point, String pkg) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("f_title", "Offer " + id);
        v.put("f_info", "Info " + id);
        v.put("f_command", "https://example.com/" + id);
        v.put("f_adskind", WSEvvoliaDoor.ADSKIND_WEB);
        v.put("f_state", state);
        v.put("f_point", point);
        v.put("f_imagefile", "");
        v.put("f_package", pkg);
        db.insert("charge", null, v);
    }

    private int state(int id) {
        try (ChargeDatabase db = new ChargeDatabase(activity);
             Cursor c = db.getReadableDatabase().rawQuery("SELECT f_state FROM charge WHERE _id=?", new String[] {"" + id})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private String text(int row, int viewId) {
        return ((TextView) list.getChildAt(row).findViewById(viewId)).getText().toString();
    }

    private void tap(int row) {
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
    }

    private void assertOpened(int id) {
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/" + id, view.getDataString());
    }

    @Test
    public void newOfferIsClickedInstalledAndPaid() {
        assertEquals(3, list.getChildCount());
        String[] states = {"<???>", "??? ???", "???? ???"};
        for (int row = 0; row < 3; row++) {
            assertEquals("Offer " + (row + 1), text(row, R.id.textTitle));
            assertEquals((row + 1) * 10 + "?? ????", text(row, R.id.textPoint));
            assertEquals(states[row], text(row, R.id.textElse));
        }
        TextView dimmed = list.getChildAt(2).findViewById(R.id.textTitle);
        assertEquals(0x30FFFFFF, dimmed.getCurrentTextColor());
        assertNotNull(((ImageView) list.getChildAt(2).findViewById(R.id.imageIcon)).getColorFilter());
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.imageIcon)).getColorFilter());

        tap(0);
        assertEquals(1, state(1));
        assertOpened(1);

        PackageInfo app = new PackageInfo();
        app.packageName = "app.one";
        shadowOf(activity.getPackageManager()).installPackage(app);
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, state(1));
        assertEquals("??? ???", text(0, R.id.textElse));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        assertEquals(10 + 20, WSEvvoliaDoor.ChargeCheckComplete(activity));
        assertEquals(3, state(1));
        assertEquals(3, state(2));
    }

    @Test
    public void installedOfferThatCannotLaunchIsOpenedAgain() {
        tap(1);
        assertEquals(2, state(2));
        assertOpened(2);
    }
}
