/*
 * Drives the game's Play Games layer the way the native game would, then checks the results. Tests
 * send integer commands through jni(what, a, b) or NetworkJNI, or call the activity's room and
 * invitation callbacks. They then check the native calls listed by calls() and what the Play Games
 * classes kept in their static collections. Those collections outlive a test, so clearPlayGames
 * empties them before each one, makes AsyncTasks run at once on the calling thread and launches
 * the launcher activity. The helpers build the exact byte messages and text forms that assertions
 * compare, and put the activity into a signed-in room or its waiting room.
 */
package com.evvolia.swipebrick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.lorletec.brickbreakerplus.noads.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class PlayGamesTest extends GameHarness {
    /**
     * The text that a 13-byte native message with first byte 112 and second byte 1 takes in
     * calls(), as Arrays.deepToString prints a byte array; SIGNED_OUT differs only in that second
     * byte being 0.
     */
    private static final String SIGNED_IN = "doneGooPlayMessage([112, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0])";
    private static final String SIGNED_OUT = "doneGooPlayMessage([112, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0])";
    /**
     * Read by cloudSaveWhileSignedOutStoresNothing to show that no background task started; JUnit
     * makes a new instance for each test method, so the count starts at 0 every time.
     */
    private int tasks; // AsyncTasks started; each runs at once on the calling thread

    @Before
    public void clearPlayGames() throws Exception {
        // The collections are static, so without clearing, scores, unlocks, rooms and saves from
        // an earlier test would still be there; clearing comes before launch so that whatever
        // launch itself records is kept.
        Leaderboards.submittedScores.clear();
        Achievements.unlocked.clear();
        Achievements.states.clear();
        RealTimeMultiplayer.sentMessages.clear();
        RealTimeMultiplayer.leftRooms.clear();
        RealTimeMultiplayer.rooms.clear();
        Snapshots.saved.clear();
        // Set before launch, so tasks started while the activity launches also run synchronously
        // and are counted, and tests can check results right after a call without waiting on
        // another thread.
        ShadowPausedAsyncTask.overrideExecutor(task -> { tasks++; task.run(); });
        launch(launcherIntent());
    }

    // doneGooPlayMessage calls whose first byte is code
    private static long got(int code) {
        // The comma after the code keeps codes apart: got(11) looks for "[11," and so does not
        // count a message that starts "[112,".
        return calls().stream().filter(c -> c.startsWith("doneGooPlayMessage([" + code + ",")).count();
    }

    /**
     * The first bytes are head, each cast to byte, and the rest are zero; msg(13, 66, 'z', 'z')
     * gives 66, 122, 122 followed by ten zeros.
     */
    private static byte[] msg(int length, int... head) {
        byte[] b = new byte[length];
        for (int i = 0; i < head.length; i++) b[i] = (byte) head[i];
        return b;
    }

    /**
     * Lists sent messages in send order, each as roomId/participantId followed by its bytes, the
     * form toOpponent builds, so whole lists compare with equals.
     */
    private static List<String> sent() {
        return RealTimeMultiplayer.sentMessages.stream()
                .map(m -> m.roomId + "/" + m.participantId + Arrays.toString(m.data)).collect(Collectors.toList());
    }

    /**
     * room-9 and p-opp are the room and opponent ids that inRoomWithOpponent sets up.
     */
    private static String toOpponent(byte[] data) {
        return "room-9/p-opp" + Arrays.toString(data);
    }

    private void inRoomWithOpponent() {
        // Signs in first with command 40, then hands the activity a joined two-player room through
        // onConnectedToRoom and onRoomConnected with status 0.
        jni(40, 0, 0);
        Room room = new Room("room-9", List.of(
                new Participant("p-local-player", "local-player", "Me", Participant.STATUS_JOINED),
                new Participant("p-opp", "opp", "Rival", Participant.STATUS_JOINED)));
        game.onConnectedToRoom(room);
        game.onRoomConnected(0, room);
        assertTrue(calls().contains("doneGooPlayEnemyName(Rival)"));
    }

    private Intent waitingRoom() {
        // Command 20 asks for a quick game without signing in first; the helper fails the test
        // unless the waiting room is the next activity started, and returns its Intent so the test
        // can answer it.
        jni(20, 0, 0);
        Intent intent = nextStarted();
        assertEquals(RealTimeMultiplayer.ACTION_SHOW_WAITING_ROOM, intent.getAction());
        return intent;
    }

    @Test
    public void signInThenSignOutTellTheGame() {
        jni(40, 0, 0);
        jni(41, 0, 0);
        assertTrue(calls().contains(SIGNED_IN));
        // indexOf gives -1 for a missing entry, so this also fails when SIGNED_OUT never came.
        assertTrue(calls().indexOf(SIGNED_OUT) > calls().indexOf(SIGNED_IN));
    }

    @Test
    public void viewAskedSignedOutSignsInThenOpensLeaderboards() {
        jni(70, 0, 0);
        assertTrue(calls().contains(SIGNED_IN));
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARDS, nextStarted().getAction());
    }

    @Test
    public void cancelledSignInClosesTheWaitDialog() {
        BaseGameActivity.setNextSignInCancelled(true);
        jni(70, 0, 0);
        assertTrue(calls().contains(SIGNED_OUT));
        assertNull(swipebrickking.waitDialog);
        assertNull(nextStarted());
    }

    @Test
    public void scoresGoToTheirLeaderboards() {
        // Commands 73, 74 and 75 each submit their first argument to one leaderboard; Map.equals
        // also fails on any extra board or score.
        jni(73, 120, 0);
        jni(74, 45, 0);
        jni(75, 7, 0);
        assertEquals(Map.of(game.getString(R.string.leaderboard_7_classic_ranking), List.of(120L),
                game.getString(R.string.leaderboard_11classic_ranking), List.of(45L),
                game.getString(R.string.leaderboard_multiplayer_ranking), List.of(7L)), Leaderboards.submittedScores);
    }

    @Test
    public void achievementsStatesScreenAndUnlocks() {
        Achievements.states.put(game.getString(R.string.achievement_10_stars), 1);
        Achievements.states.put(game.getString(R.string.achievement_100_stars), 2);
        jni(40, 0, 0);
        // The two states set above come back joined by '|', the 10 stars state first.
        assertTrue(calls().contains("doneAchievementList(1|2)"));
        jni(71, 0, 0);
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, nextStarted().getAction());
        for (int type = 0; type <= 4; type++) jni(78, type, 0);
        assertEquals(List.of(game.getString(R.string.achievement_10_stars), game.getString(R.string.achievement_100_stars),
                game.getString(R.string.achievement_500_stars), game.getString(R.string.achievement_1000_stars),
                game.getString(R.string.achievement_1500_stars)), Achievements.unlocked);
    }

    @Test
    public void waitingRoomOkTellsTheGameToStart() {
        Intent intent = waitingRoom();
        shadowOf(game).receiveResult(intent, Activity.RESULT_OK, null);
        // Runs whatever handling the result posted to the main looper before counting.
        idle();
        assertEquals(1, got(121));
        assertTrue(RealTimeMultiplayer.leftRooms.isEmpty());
    }

    @Test
    public void cancelOrExitFromTheWaitingRoomLeavesTheRoom() {
        shadowOf(game).receiveResult(waitingRoom(), Activity.RESULT_CANCELED, null);
        idle();
        waitingRoom();
        jni(30, 0, 0);
        waitingRoom(); // 20, 30, 20: a second quick game opens the waiting room again
        // Trace: room-1 is left on cancel and room-2 on command 30, while the third room is still
        // in its waiting room and is not left.
        assertEquals(List.of("room-1", "room-2"), RealTimeMultiplayer.leftRooms);
        assertEquals(0, got(121));
    }

    @Test
    public void cancelBeforeTheRoomIsCreatedLeavesIt() {
        jni(40, 0, 0);
        NetworkJNI.doJniMessage(20, 0, 0);
        NetworkJNI.doJniMessage(30, 0, 0); // before the service answers create
        idle();
        assertEquals(List.of("room-1"), RealTimeMultiplayer.leftRooms);
    }

    @Test
    public void onlyTheWithdrawnInvitationTheGameWasToldOfEndsTheRoom() {
        inRoomWithOpponent();
        // An id that the activity never got through onInvitationReceived sends nothing and leaves
        // no room.
        game.onInvitationRemoved("inv-other");
        assertEquals(0, got(116));
        assertTrue(RealTimeMultiplayer.leftRooms.isEmpty());
        game.onInvitationReceived(new Invitation() {
            public String getInvitationId() { return "inv-1"; }
            public int describeContents() { return 0; }
            public void writeToParcel(Parcel dest, int flags) { }
        });
        game.onInvitationRemoved("inv-1");
        assertEquals(1, got(116));
    }

    @Test
    public void gameMessagesGoToTheOpponent() {
        inRoomWithOpponent();
        jni(21, 0, 0);
        // Each argument is packed as 4 big-endian bytes: 3 gives 0,0,0,3 and 258 = 0x102 gives
        // 0,0,1,2, which makes the 14-byte message; commands without arguments send 13 bytes.
        jni(22, 3, 258);
        jni(24, 0, 0);
        jni(25, 9, 0);
        for (int what = 26; what <= 28; what++) jni(what, 0, 0);
        jni(31, 0, 0);
        assertEquals(List.of(toOpponent(msg(13, 66, 'z', 'z')),
                toOpponent(msg(14, 67, 0, 0, 0, 3, 0, 0, 1, 2)),
                toOpponent(msg(13, 69)),
                toOpponent(msg(14, 70, 0, 0, 0, 9)),
                toOpponent(msg(13, 71)), toOpponent(msg(13, 72)), toOpponent(msg(13, 73)),
                toOpponent(msg(13, 74))), sent());
        // Command 31 also leaves the room after sending its message.
        assertEquals(List.of("room-9"), RealTimeMultiplayer.leftRooms);
    }

    @Test
    public void opponentMessagesReachTheGame() {
        inRoomWithOpponent();
        jni(22, 3, 258);
        // The bytes sent for command 22 come back as if from the opponent, so the packing
        // round-trips to doneIntMessage(67, 3, 258, 0); the two bytes after 66 arrive as the enemy
        // nation text.
        game.onRealTimeMessageReceived(new RealTimeMessage("p-opp", RealTimeMultiplayer.sentMessages.get(0).data));
        game.onRealTimeMessageReceived(new RealTimeMessage("p-opp", msg(13, 66, 'k', 'r')));
        assertTrue(calls().containsAll(List.of("doneIntMessage(67, 3, 258, 0)", "doneGooPlayEnemyNation(kr)")));
    }

    @Test
    public void disconnectAndFailedRoomSendError() {
        waitingRoom();
        jni(66, 0, 0);
        // Command 66 during the waiting room sends one 117 message and leaves the room being set
        // up.
        assertEquals(1, got(117));
        assertEquals(List.of("room-1"), RealTimeMultiplayer.leftRooms);
        game.onRoomCreated(6, null); // a failed create hands no room
        assertEquals(2, got(117));
    }

    @Test
    public void cloudSaveWhileSignedInLoadsBackTheSavedNumber() {
        jni(40, 0, 0);
        NetworkJNI.doSaveGame_SaveInfo(1, "12", "slot-1");
        idle();
        assertArrayEquals("12".getBytes(), Snapshots.saved.get("slot-1"));
        NetworkJNI.doSaveGame_LoadInfo(1, "", "slot-1");
        idle();
        // The saved text "12" is read back and reported as the number 12.
        assertTrue(calls().contains("doneIntMessage(114, 12, 1, 0)"));
        calls().clear();
        NetworkJNI.doSaveGame_LoadInfo(2, "", "never-saved");
        idle();
        // Loading a slot that was never saved makes no native call at all.
        assertTrue(calls().isEmpty());
    }

    @Test
    public void cloudSaveWhileSignedOutStoresNothing() {
        NetworkJNI.doSaveGame_SaveInfo(0, "stage=12", "slot-0");
        NetworkJNI.doSaveGame_LoadInfo(0, "", "slot-0");
        idle();
        assertTrue(Snapshots.saved.isEmpty());
        // Without sign-in, neither call started an AsyncTask.
        assertEquals(0, tasks);
    }
}
