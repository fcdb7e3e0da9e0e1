package com.evvolia.door;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class WSEvvoliaDoorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DoorServer server;

    @Before
    public void setUp() throws Exception {
        server = new DoorServer();
        endPoint(server.url("/door.asmx"));
        WSEvvoliaDoor.EvvoliaDoorInit();
        WSEvvoliaDoor.EvvoliaSetUserInfo(app, "01012345678", WSEvvoliaDoor.PLATFORM_GOOGLEMARKET, "lv3", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userInfoInTestModeReachesTheServerAsIs() throws Exception {
        assertEquals("OK", WSEvvoliaDoor.EvvoliaNotifyGet().RETSTRING);
        sent("EvvoliaNotifyGet", "USERINFO", "01012345678#5#lv3", "TESTMODE", "true");
    }

    @Test
    public void doorInfoSendsItsArgumentsComesBackWholeAndSavesTheAd() throws Exception {
        byte[] image = {1, 2, 3};
        server.files.put("/ad.png", image);
        server.results.put("EvvoliaDoorInfo", "<RETSTRING>OK</RETSTRING><NOTIFYID>4</NOTIFYID><NOTIFY>News</NOTIFY>"
                + "<VARLIST><coins>5</coins><level>2</level></VARLIST><GIFT><GIFTID>8</GIFTID><GIFT>Cup</GIFT></GIFT>"
                + "<ADS><ADSKIND>1</ADSKIND><COMMAND>http://ad.example/go</COMMAND>"
                + "<INFO>Play</INFO><IMAGEFILE>" + server.url("/ad.png") + "</IMAGEFILE></ADS>");
        WSEvvoliaDoor.MX_DOORINFO di = WSEvvoliaDoor.EvvoliaDoorInfo(true, false, true, "coins,level", WSEvvoliaDoor.PLATFORM_GOOGLEMARKET, 320, 50);
        sent("EvvoliaDoorInfo", "NOTIFY", "true", "VAR", "false", "GIFT", "true", "VARLIST", "coins,level",
                "PLATFORM", "5", "WIDTH", "320", "HEIGHT", "50");
        assertEquals("OK 4 News {coins=5, level=2} Cup Play", di.RETSTRING + " " + di.NOTIFYID + " " + di.NOTIFY + " "
                + new java.util.TreeMap<>(di.VARLIST) + " " + di.GIFT.GIFT + " " + di.ADS.INFO);
        File dir = app.getDir("evvolia_ads", 0);
        assertArrayEquals(image, Files.readAllBytes(new File(dir, "_ads_image_0").toPath()));
        assertEquals("1#http://ad.example/go#Play#", Files.readString(new File(dir, "0").toPath()));
    }

    @Test
    public void varsGiftsAndAdsSendTheirArgumentsAndHandBackTheAnswer() throws Exception {
        server.results.put("EvvoliaVarGet", "<VARLIST><coins>5</coins><level>2</level></VARLIST>");
        assertEquals(Map.of("coins", "5", "level", "2"), WSEvvoliaDoor.EvvoliaVarGet("coins,level").VARLIST);
        sent("EvvoliaVarGet", "VARLIST", "coins,level");
        server.results.put("EvvoliaGiftGet", "<RET>1</RET><COUNT>2</COUNT>"
                + "<GIFT><GIFT><GIFTID>8</GIFTID><GIFT>Cup</GIFT></GIFT><GIFT><GIFTID>9</GIFTID></GIFT></GIFT>");
        WSEvvoliaDoor.MX_GIFTLIST gifts = WSEvvoliaDoor.EvvoliaGiftGet();
        assertEquals("Cup 9", gifts.GIFT[0].GIFT + " " + gifts.GIFT[1].GIFTID);
        assertEquals("OK", WSEvvoliaDoor.EvvoliaGiftReceived(8).RETSTRING);
        sent("EvvoliaGiftGet");
        sent("EvvoliaGiftReceived", "GIFTID", "8");
        server.results.put("EvvoliaAdsGet", "<RET>1</RET><COUNT>1</COUNT><ADSLIST><ADS><COMMAND>com.example.ad</COMMAND></ADS></ADSLIST>");
        assertEquals("com.example.ad", WSEvvoliaDoor.EvvoliaAdsGet(320, 50, 3).ADSLIST[0].COMMAND);
        sent("EvvoliaAdsGet", "WIDTH", "320", "HEIGHT", "50", "ADSKIND", "3");
    }

    @Test
    public void itemLogAndRanksSendTheirPropertiesAndReadTheAnswer() throws Exception {
        assertEquals("OK", WSEvvoliaDoor.EvvoliaItemLog("item1,1,item2,2").RETSTRING);
        sent("EvvoliaItemLog", "ITEMLIST", "item1,1,item2,2");
        assertEquals("OK", WSEvvoliaDoor.EvvoliaRankRegister(7, 1200, 30, 4, 5, "abc", 10).RETSTRING);
        sent("EvvoliaRankRegister", "GAMEORDER", "7", "SCORE1", "1200", "SCORE2", "30", "DATA1", "4",
                "DATA2", "5", "STRDATA", "abc", "RANKMAX", "10");
        assertEquals("OK", WSEvvoliaDoor.EvvoliaRankNext(7, 10, 11).RETSTRING);
        sent("EvvoliaRankNext", "GAMEORDER", "7", "RANKMAX", "10", "RANKSTART", "11");
    }

    @Test
    public void chargeListStoresTheOfferAndItsImageInstalledPackageAsState4() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.files.put("/c.png", png.toByteArray());
        assertEquals(0, storedChargeState("com.example.offer"));
        assertEquals(2, WSEvvoliaDoor.ChargeLoadImage(0).getWidth());
        app.deleteDatabase("evvolia_charge.db");
        assertEquals(4, storedChargeState(app.getPackageName()));
    }

    @Test
    public void chargeReceiveLogSendsTheChargeId() throws Exception {
        WSEvvoliaDoor.EvvoliaChargeReceiveLog(77);
        sent("EvvoliaChargeReceiveLog", "CHARGEID", "77");
    }

    @Test
    public void sameCallWhileTheServerHoldsTheFirstAnswersMinusOne() throws Exception {
        server.hold = new CountDownLatch(1);
        Thread first = new Thread(() -> WSEvvoliaDoor.EvvoliaItemLog("first"));
        first.start();
        sent("EvvoliaItemLog", "ITEMLIST", "first"); // the first call is at the server, held
        assertEquals(-1, WSEvvoliaDoor.EvvoliaItemLog("second").RET);
        server.hold.countDown();
        first.join(8000);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void itemClickOpensTheStorePage() {
        WSEvvoliaDoor.ChargeClicked(app, 1, WSEvvoliaDoor.ADSKIND_ITEM, "com.example.game");
        assertEquals("market://details?id=com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreachableServerLeavesRetZero() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            endPoint("http://127.0.0.1:" + s.getLocalPort() + "/door.asmx");
        }
        assertEquals(0, WSEvvoliaDoor.EvvoliaItemLog("item1,1").RET);
    }

    @Test
    public void rankRegisterThatFailsAfterASuccessReportsItsOwnFailure() throws Exception {
        assertEquals("OK", WSEvvoliaDoor.EvvoliaRankRegister(7, 1200, 30, 4, 5, "abc", 10).RETSTRING);
        server.stop();
        WSEvvoliaDoor.MX_RANKLIST failed = WSEvvoliaDoor.EvvoliaRankRegister(7, 1300, 30, 4, 5, "abc", 10);
        assertEquals(-1, failed.RET);
        assertNotEquals("OK", failed.RETSTRING);
    }

    private int storedChargeState(String pkg) {
        server.results.put("EvvoliaChargeList", "<RET>1</RET><RETSTRING>OK</RETSTRING><COUNT>1</COUNT><CHARGELIST><CHARGE><TITLE>Gems</TITLE>"
                + "<COMMAND>" + pkg + "</COMMAND><POINT>50</POINT><PACKAGE>" + pkg + "</PACKAGE>"
                + "<IMAGEFILE>" + server.url("/c.png") + "</IMAGEFILE></CHARGE></CHARGELIST>");
        WSEvvoliaDoor.EvvoliaChargeList(app, 10);
        ChargeDatabase db = new ChargeDatabase(app);
        try (Cursor c = db.ChargeList()) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getCount());
            String row = "";
            for (String col : new String[] {"f_title", "f_command", "f_point", "f_package"})
                row += c.getString(c.getColumnIndex(col)) + " ";
            assertEquals("Gems " + pkg + " 50 " + pkg + " ", row);
            return c.getInt(c.getColumnIndex("f_state"));
        } finally {
            db.close();
        }
    }

    private void sent(String method, String... expected) throws InterruptedException {
        Map<String, String> got = server.next();
        assertNotNull(method + " not received", got);
        assertEquals("http://door.evvolia.net/" + method, got.get("SOAPAction"));
        for (int i = 0; i < expected.length; i += 2) assertEquals(expected[i], expected[i + 1], got.get(expected[i]));
    }

    private static void endPoint(String url) throws Exception {
        Field f = WSEvvoliaDoor.class.getDeclaredField("END_POINT_URL");
        f.setAccessible(true);
        f.set(null, url);
    }
}
