/*
 * Hosts the Cocos2d-x game inside a Play Games BaseGameActivity and bridges native code to Android
 * services. MyHandler receives integer MSG_ commands and runs sign-in, two-player real-time rooms,
 * leaderboards, achievements, cloud saves, in-app purchases, ads and external links. Results go
 * back through the static native done* methods, often as a 13-byte array whose first byte is a J_
 * code. For multiplayer, startQuickGame or the picker and inbox UIs create or join a room, the
 * room callbacks fill mRoomId, mParticipants and mMyId, broadcastMessage sends to the opponent,
 * and onRealTimeMessageReceived maps incoming P_ codes to J_ codes. Commands that need sign-in
 * park their MSG_ code in mSigninNextAction[0], and onSignInSucceeded replays it; static helpers
 * reach the activity through mAct, which onCreate sets.
 */
package com.evvolia.swipebrick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.SaveGame;
import com.evvolia.admob.EvvoliaAdMob;
import com.evvolia.door.callShop;
import com.evvolia.google.IabBroadcastReceiver;
import com.evvolia.google.IabHelper;
import com.evvolia.google.IabResult;
import com.evvolia.google.Inventory;
import com.evvolia.google.Purchase;
import com.lorletec.brickbreakerplus.noads.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class swipebrickking extends BaseGameActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        RealTimeMessageReceivedListener, RoomStatusUpdateListener,
        RoomUpdateListener, OnInvitationReceivedListener,
        IabBroadcastReceiver.IabBroadcastListener{

    /**
     * Passed to doReward by MSG_REWORD, but doReward never reads its argument, so this value has
     * no effect on the result.
     */
    public static String mStrUUID = null;
    /**
     * Product ids for purchases. The array index is the arg1 that MSG_CHARGE receives and also the
     * number chargeResult reports back after consumption. Reordering entries therefore changes
     * which product each number means on both paths; for example, index 2 buys and reports the
     * third entry.
     */
    public static String[] ITEM_CODE = {
            "swipebrick_ruby_3000",
            "swipebrick_ruby_5000",
            "swipebrick_ruby_10000",
            "swipebrick_ruby_30000",
            "swipebrick_ruby_50000",
            "swipebrick_ruby_100000",
            "swipebrick_rpack_10000",
            "swipebrick_rpack_50000",
    };
    private final String ADCOLONY_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    private static final int TEST_MODE = 0;
    /**
     * The running activity instance, assigned in onCreate. Static helpers such as showAd, doReward
     * and goEvvoliaYouTube dereference it without a null check, so they may only run after
     * onCreate.
     */
    public static swipebrickking mAct = null;
    /**
     * Set true only in onSignInSucceeded and false on sign-in failure or sign-out. Every
     * sign-in-gated command checks it together with isSignedIn() before using the API client.
     */
    public boolean m_bConnected = false;

    /**
     * The last toast shown. MSG_TOAST cancels it before showing a new one, so rapid messages
     * replace each other instead of queueing up.
     */
    public Toast m_ToastMsg = null;

    /**
     * One progress dialog shared through a static field, where null means none is showing.
     * showWaitDialog only creates a dialog while this is null, and dissmissWaitDialog resets it to
     * null after dismissing.
     */
    static ProgressDialog waitDialog = null;
    /**
     * Id of the most recent invitation from onInvitationReceived. MSG_ACCEPT_INVITE consumes it.
     * It is also cleared when that invitation is removed and whenever the waiting room opens.
     */
    public String mIncomingInvitationId = null;

    /**
     * Read only in onRoomCreated. When true, a newly created room goes on to the waiting room.
     * When false, the room is left at once, which covers a cancel that arrives while creation is
     * still pending. startQuickGame and handleInvitationInboxResult set it true;
     * MSG_EXITWATINGROOM sets it false.
     */
    boolean m_bQuickStartGame = true;
    public int mThreadType = 0;

    private static final int OLLEH_MARKET = 2;
    private static final int T_STORE = 1;
    private static final int GOOGLE_MARKET = 4;

    /**
     * Store product id, or for NAVER_STORE a full address, used by MSG_MOREGAMES. It is not
     * assigned in this class.
     */
    public String mstrPid = null;

    private static final String MY_AD_UNIT_ID = "";
    private static final String MY_MIDAD_UNIT_ID = "0";
    private static final String MY_INTERAD_UNIT_ID = "";
    private static final String MY_REWARDAD_UNIT_ID = "";

    /**
     * Our participant id in the current room, taken from onConnectedToRoom. broadcastMessage needs
     * it to be non-null and skips this id so we never send to ourselves.
     */
    String mMyId = null;

    // Request codes for the UIs that we show with startActivityForResult:
    static final int RC_SELECT_PLAYERS = 10000;
    static final int RC_INVITATION_INBOX = 10001;
    static final int RC_WAITING_ROOM = 10002;
    /**
     * Request code handed to launchPurchaseFlow. onActivityResult offers every result to mHelper
     * first, and the switch there has no case for this code.
     */
    static final int RC_REQUEST = 10003;

    // Room ID where the currently active game is taking place; null if we're
    // not playing.
    String mRoomId = null;

    // The participants in the currently active game
    ArrayList<Participant> mParticipants = null;

    // Buffer for messages passed to the native side
    public byte[] mJniMsg = new byte[13];
    // Buffer for received messages
    public byte[] mRecvMsg = new byte[13];
    /**
     * Filled in onCreate from the application's package name.
     */
    String mPackageName = "";
    public String mStrBlockPos = null;

    public final int THREAD_NONE = 0;
    public final int THREAD_CH_CHANGE = 1;
    public final int THREAD_FRIST_WH = 2;
    public final int THREAD_FORMATION = 3;
    public final int THREAD_GAME_START = 4;

    /**
     * Event codes passed to native code, either as byte 0 of mJniMsg through doneGooPlayMessage or
     * as the cmd argument of doneIntMessage. Some events also use byte 1, for example J_GOO
     * carries 1 for signed in and 0 for not signed in.
     */
    public static final byte J_INVITE = 110;
    public static final byte J_AGREE = 111;
    public static final byte J_GOO = 112;
    public static final byte J_BACK = 113;
    public static final byte J_SAVEDGAME_RELOAD = 114;
    public static final byte J_SAVEDGAME_SAVE = 115;
    public static final byte J_DISCONNECT = 116;
    public static final byte J_ERROR = 117;
    public static final byte J_NATION = 98;
    public static final byte J_WAIT = 121;
    public static final byte J_PURCHASE = 122;
    public static final byte J_ENEMYWIN = 103;
    public static final byte J_ENEMYLOSE = 104;
    public static final byte J_GAME_STANDBY   =       101;
    public static final byte J_LOADFREEADCOMPLUT   =  102;
    public static final byte J_GAME_BREAKBALLCOUNT =  99;
    public static final byte J_GAME_REMATCH =     105;
    public static final byte J_GAME_EXIT   =      106;
    public static final byte J_GAME_ENEMYEXIT =   107;
    public static final byte J_GAME_DISCONNECT =  108;
    public static final byte J_REWARD = 118;
    public static final byte J_FREEREWARD = 119;
    public static final byte J_ACHIEVEMENTCALLBACK = 120;

    final int YUTSTACK_BYTE_LEN = 8;
    final int YUTSTACK_INT_LEN = 2;
    final int MOVEMSGFOR_FLOAT_LEN = 25;
    final int MOVEMSGFOR_BYTE_LEN = 100;
    final int MOVEMSG_LEN = 10;
    /**
     * An int message is 14 bytes: one code byte, then three big-endian ints at offsets 1, 5 and 9
     * (1 + 12 = 13 bytes used), with the last byte left zero. onRealTimeMessageReceived tells int
     * messages from command messages by length alone, so this value must stay different from
     * MESSAGE_LEN.
     */
    static final int INTMESSAGE_LEN = 14;

    /**
     * A command message is 13 bytes: a P_ code in byte 0 and an optional payload, such as the two
     * country letters in bytes 1 and 2 for P_NATION.
     */
    static final int MESSAGE_LEN = 13;

    /**
     * Request codes for the leaderboard and achievement screens. onActivityResult has no case for
     * them, so closing those screens triggers nothing here.
     */
    static final int RE_LEADERBOARD = 2000;
    static final int RE_ACHIEVEMENTS = 2001;

    /**
     * The msg.what values that MyHandler dispatches. When one of these codes is replayed after
     * sign-in it is stored in the byte array mSigninNextAction, so any code that can be replayed
     * must fit in 1..127, and 0 is reserved to mean no pending action.
     */
    public static final int MSG_MULTIGAME = 20;
    public static final int MSG_DISCONNECT 	= 66;
    public static final int MSG_EXIT 		  = 52;
    public static final int MSG_NATION        = 21;
    public static final int MSG_REWORD       = 53;
    public static final int MSG_FREEADREQUEST       = 55;
    public static final int MSG_SHOWFREEAD       = 54;
    public static final int MSG_CHARGE       = 51;
    public static final int MSG_ACCEPT_INVITE = 64;
    public static final int MSG_INVITEFRIEND_VIEW = 60;
    public static final int MSG_INVITATION_VIEW = 61;
    public static final int MSG_LEADERBOARD_VIEW = 70;
    public static final int MSG_ACHIEVEMENTS_VIEW = 71;

    public static final int MSG_SAVEDGAME_SAVE = 42;
    public static final int MSG_SAVEDGAME_LOAD = 43;

    public static final int MSG_WINLOSECOUNT = 22;
    public static final int MSG_SELECTMAP = 23;
    public static final int MSG_GAME_STANDBY   =       24;
    public static final int MSG_GAME_BREAKBALLCOUNT =  25;
    public static final int MSG_GAME_MULTIWIN =        26;
    public static final int MSG_GAME_MULTILOSE =       27;
    public static final int MSG_GAME_REMATCH =         28;
    public static final int MSG_GAME_EXIT    =         31;

    /**
     * Leaderboard submissions. msg.arg1 is submitted unchanged as the raw score.
     */
    public static final int MSG_LEADERRECORD_STAGETOTALSTAR =   73;
    public static final int MSG_LEADERRECORD_11BLOCKBESTSCORE = 74;
    public static final int MSG_LEADERRECORD_MULTIWINCOUNT =    75;

    /**
     * Banner, medium-rectangle and interstitial visibility commands, forwarded to the EvvoliaAdMob
     * wrapper through the static ad helpers.
     */
    public static final int MSG_HIDEAD = 83;
    public static final int MSG_SHOWAD = 82;
    public static final int MSG_SHOWMIDAD = 80;
    public static final int MSG_HIDEMIDAD = 81;
    public static final int MSG_FULLAD = 84;
    public static final int MSG_TOAST = 93;
    public static final int MSG_FACEBOOK_LINK = 90;
    public static final int MSG_YOUTUBE_LINK = 91;
    public static final int MSG_SHARELINK = 92;

    public static final int MSG_GOOLOGIN = 40;
    public static final int MSG_GOOLOGOUT = 41;
    public static final int MSG_ACHIEVEMENTS_RECODE = 78;
    public static final int MSG_HELP = 94;

    public static final int MSG_REVIEW = 102;
    public static final int MSG_RECOMMAND = 101;
    public static final int MSG_MOREGAMES = 103;
    public static final int MSG_VER = 122;
    public static final int MSG_GMOBIRIXLINK = 104;
    public static final int MSG_EXITWATINGROOM = 30;

    private static final int CH_TEST = 1111;
    // Toast
    public String mStrToast=null;

    /**
     * Last win and lose totals received with MSG_WINLOSECOUNT. They are stored here and sent to
     * the opponent as the first two ints of a P_GAME_MYSCORE message.
     */
    private int m_nMultiWinCount = 0;
    private int m_nMultiLoseCount = 0;

    // achievement_type
    public final int achievement_100_stars = 1;
    /**
     * Values of arg1 for MSG_ACHIEVEMENTS_RECODE. They can serve as case labels in MyHandler's
     * switch because a final field initialised with a literal is a compile-time constant; dropping
     * final would stop the switch from compiling.
     */
    public final int achievement_500_stars = 2;
    public final int achievement_1000_stars = 3;
    public final int achievement_10_stars = 0;
    public final int achievement_1500_stars = 4;

    public final String CHARGE_GAME = "1";
    public final String FREE_GAME = "0";
    /**
     * Passed as the second constructor argument of IabHelper in onCreate.
     */
    private String GAMEID= "1264";

    /**
     * Created in onCreate and nulled in onDestroy. rewardAdRequest and the MSG_FREEADREQUEST and
     * MSG_SHOWFREEAD cases call it without a null check, so they rely on onCreate having run.
     */
    private RewardedVideoAd mRewardedVideoAd;

    private boolean mAutoStartSignInflow = true;
    private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;

    /**
     * Null if the EvvoliaAdMob constructor threw in onCreate, and set to null again in onDestroy.
     * Every ad helper checks for null before using it.
     */
    EvvoliaAdMob myAdmob = null;

    /**
     * Only index 0 is used. It holds the MSG_ code to replay once sign-in succeeds, and 0 means
     * nothing is pending. It is cleared on sign-in failure, on sign-out and right after the replay
     * is posted.
     */
    public byte[] mSigninNextAction = new byte[4];

    private static final int SAMSUNG_STORE = 6;
    private static final int NAVER_STORE = 5;
    private static final int OZ_STORE = 3;

    /**
     * Selects which store MSG_MOREGAMES opens. It starts as GOOGLE_MARKET and nothing in this
     * class changes it.
     */
    public static int m_nMarketKind = GOOGLE_MARKET;

    /**
     * Static billing helper, so creating a new activity replaces the previous instance's helper.
     * It is created in onCreate, and disposed and nulled by both MSG_EXIT and onDestroy.
     */
    public static IabHelper mHelper = null;

    /**
     * Registered only after billing setup succeeds, so it stays null when setup fails. It is
     * unregistered and nulled by MSG_EXIT or onDestroy, whichever runs first.
     */
    IabBroadcastReceiver mBroadcastReceiver = null;

    /**
     * Four save slots selected by arg1 of MSG_SAVEDGAME_SAVE and MSG_SAVEDGAME_LOAD. The index
     * array holds the text to store and the path array holds the snapshot name. Neither is filled
     * in this class, and an arg1 outside 0..3 throws inside MyHandler's catch-all.
     */
    public String[] mStrSaveGameIndex = new String[4];
    public String[] mStrSaveGamePath = new String[4];

    public final int SAVEDGAMEKIND_RESULT = 0;
    public final int SAVEDGAMEKIND_ETC = 1;

    SaveGame mSaveGame = new SaveGame();

    /**
     * Limits the recursion in processSnapshotOpenResult. With 3, a snapshot that keeps conflicting
     * is resolved three times, and the result of the third resolution is dropped, giving null.
     */
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;


    public int m_nNationKind = 0;
    /**
     * Numbers handed to doneCountryCode and doneLangageCode in onCreate to identify country and
     * language.
     */
    public final int NATIONKIND_ENG = 0;
    public final int NATIONKIND_KR = 1;
    public final int NATIONKIND_JP = 2;
    public final int NATIONKIND_ZH_TW = 3;
    public final int NATIONKIND_ES = 4;
    public final int NATIONKIND_RU = 5;
    public final int NATIONKIND_PT = 6;
    public final int NATIONKIND_DE = 7;
    public final int NATIONKIND_FR = 8;
    public final int NATIONKIND_ZH_CN = 9;
    public final int NATIONKIND_IT = 10;
    public final int NATIONKIND_TH = 11;
    public final int NATIONKIND_IN = 12;
    public final int NATIONKIND_VI = 13;
    public final int NATIONKIND_HI = 14;
    public final int NATIONKIND_TR = 15;

    /**
     * Network country ISO code from TelephonyManager, read in onCreate. It may be empty, in which
     * case "zz" is reported and sent instead.
     */
    public String strContry = "";
    public String m_strLanguage = null;

    /**
     * Codes placed in byte 0 of peer-to-peer messages. The receiving side maps each one to a J_
     * code for its own native layer.
     */
    public static final byte P_NATION   	=     66;
    public static final byte P_GAME_MYSCORE   	=     67;
    public static final byte P_GAME_SELECTMAP   	=     68;
    public static final byte P_GAME_STANDBY   	=     69;
    public static final byte P_GAME_BREAKBALLCOUNT   	=     70;
    public static final byte P_GAME_MYWIN   	=     71;
    public static final byte P_GAME_MYLOSE   	=     72;
    public static final byte P_GAME_REMATCH   	=     73;
    public static final byte P_GAME_EXIT	        = 		74;

    private static final boolean DEBUG_ON = false;

    /**
     * Opens the studio's video channel page through mAct, so it can only run once onCreate has set
     * mAct.
     */
    public static void goEvvoliaYouTube() {
        mAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://www.youtube.com/examplegamestudio")));
    }

    /**
     * Builds an intent for the developer's store page. When the store app is installed, the intent
     * starts from that app's launch intent, so the store app itself handles the page. Otherwise it
     * falls back to a plain VIEW intent that any matching app may open.
     */
    public static final Intent shopDeveloperSiteGoogle(Activity act) {
        Log.w("msg", "More game");
        try {
            ApplicationInfo info = act.getPackageManager()
                    .getApplicationInfo("com.android.vending", 0);

            if (info.packageName.equals("com.android.vending")) {
                Intent intent = act.getPackageManager()
                        .getLaunchIntentForPackage("com.android.vending");
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri
                        .parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                return intent;
            } else {
                return new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means the store app is not installed, so a generic view intent
            // is returned instead.
            return new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
        }
    }

    /**
     * Handles MSG_ commands on the looper of the thread that created it. Because mHandler is built
     * during field initialisation of the activity, that is the main thread, so all UI work here is
     * safe to do directly. The activity is held weakly, and a message that arrives after it has
     * been collected is dropped.
     */
    public class MyHandler extends Handler {
        private final WeakReference<swipebrickking> mActivity;

        public MyHandler(swipebrickking activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            swipebrickking activity = mActivity.get();
            if (activity != null) {
                super.handleMessage(msg);
                Log.d("HERE ********** ","************** CLICKED"+msg.what);
                my_debug("handleMessage =" + msg.what + ","+ msg.arg1+ ","+ msg.arg2 );
                // Every branch runs inside one catch-all, so a bad arg1 index, a null helper or a
                // missing package makes the command do nothing rather than crash.
                try {
                    // Acts only while the wait dialog is showing. It closes the inbox and
                    // waiting-room activities and sets m_bQuickStartGame false, so a room whose
                    // creation is still pending is left as soon as onRoomCreated reports it.
                    if(msg.what == MSG_EXITWATINGROOM )
                    {
                        if(waitDialog != null)
                        {
                            m_bQuickStartGame = false;
                            finishActivity(RC_INVITATION_INBOX);
                            finishActivity(RC_WAITING_ROOM);
                            dissmissWaitDialog();
                            leaveRoom();
                        }
                        return;
                    }
                    // The peer is told about the exit before leaving, because broadcastMessage
                    // needs mRoomId and leaveRoom clears it.
                    if (msg.what == MSG_GAME_EXIT) {
                        byte mSendMsg[] = new byte[MESSAGE_LEN];
                        mSendMsg[0] = P_GAME_EXIT;
                        broadcastMessage(mSendMsg);
                        leaveRoom();
                        return;
                    }else if(msg.what == MSG_GOOLOGIN) {
                        beginUserInitiatedSignIn();
                        return;
                    }else if(msg.what == MSG_GOOLOGOUT) {
                        signOut();
                        return;
                    }else if(msg.what == MSG_INVITEFRIEND_VIEW) {
                        // If we are already connected, this opens the opponent picker limited to
                        // exactly one opponent (minimum 1, maximum 1). Otherwise it records the
                        // command and starts sign-in, and onSignInSucceeded posts the command
                        // again.
                        if(m_bConnected && isSignedIn()) {
                        	my_debug("showWaitDialog3 =========");
                            showWaitDialog();
                            activity.startActivityForResult(Games.RealTimeMultiplayer
                                            .getSelectOpponentsIntent(activity.getApiClient(), 1,
                                                    1), RC_SELECT_PLAYERS);
                        }else {
                            my_debug("MSG_INVITEFRIEND_VIEW");
                            mSigninNextAction[0] = MSG_INVITEFRIEND_VIEW;
                            showWaitDialog();
                            beginUserInitiatedSignIn();
                        }
                        return;
                    }else if(msg.what == MSG_INVITATION_VIEW) {
                        // Same sign-in-or-replay pattern as above, but it opens the invitation
                        // inbox, whose result arrives under RC_INVITATION_INBOX.
                        if(m_bConnected && isSignedIn()) {
                        	my_debug("showWaitDialog5 =========");
                            showWaitDialog();
                            activity.startActivityForResult(Games.Invitations.getInvitationInboxIntent(activity.getApiClient()), RC_INVITATION_INBOX);
                        }else {
                            my_debug("MSG_INVITATION_VIEW");
                            mSigninNextAction[0] = MSG_INVITATION_VIEW;
                            showWaitDialog();
                            beginUserInitiatedSignIn();
                        }
                        return;
                    }else if(msg.what == MSG_LEADERBOARD_VIEW) {
                        // When signed in, the leaderboard screen opens directly without a wait
                        // dialog. The dialog appears only on the sign-in path and is dismissed by
                        // the sign-in callbacks.
                        if(m_bConnected && isSignedIn()) {
                            activity.startActivityForResult(Games.Leaderboards
                                            .getAllLeaderboardsIntent(activity.getApiClient()),
                                    RE_LEADERBOARD);
                        }else {
                            mSigninNextAction[0] = MSG_LEADERBOARD_VIEW;
                            showWaitDialog();
                            beginUserInitiatedSignIn();
                        }
                        return;
                    }else if(msg.what == MSG_ACHIEVEMENTS_VIEW) {
                        if(m_bConnected && isSignedIn()) {
                            activity.startActivityForResult(Games.Achievements
                                    .getAchievementsIntent(activity.getApiClient()), RE_ACHIEVEMENTS);
                        }else {
                            mSigninNextAction[0] = MSG_ACHIEVEMENTS_VIEW;
                            showWaitDialog();
                            beginUserInitiatedSignIn();
                        }
                        return;
                    }else if(msg.what == MSG_ACHIEVEMENTS_RECODE) {
                        // arg1 selects which achievement to unlock; a value outside 0..4 unlocks
                        // nothing. This uses fire-and-forget unlock, unlike sendAchievement, which
                        // reports the outcome back to native code.
                        switch(msg.arg1)
                        {
                            case achievement_10_stars:
                                Games.Achievements.unlock(mAct
                                                .getApiClient(),
                                        getString(R.string.achievement_10_stars));
                                break;
                            case achievement_100_stars:
                                Games.Achievements.unlock(
                                        mAct.getApiClient(),
                                        getString(R.string.achievement_100_stars));
                                break;
                            case achievement_500_stars:
                                Games.Achievements.unlock(mAct
                                                .getApiClient(),
                                        getString(R.string.achievement_500_stars));
                                break;
                            case achievement_1000_stars:
                                Games.Achievements.unlock(mAct
                                                .getApiClient(),
                                        getString(R.string.achievement_1000_stars));
                                break;
                            case achievement_1500_stars:
                                Games.Achievements.unlock(mAct
                                                .getApiClient(),
                                        getString(R.string.achievement_1500_stars));
                                break;
                        }
                        return;
                    }else if(msg.what == MSG_LEADERRECORD_STAGETOTALSTAR) {
                        Games.Leaderboards.submitScore(
                                mAct.getApiClient(),
                                getString(R.string.leaderboard_7_classic_ranking),
                                msg.arg1);
                        return;
                    }else if(msg.what == MSG_LEADERRECORD_MULTIWINCOUNT) {
                        Games.Leaderboards.submitScore(
                                mAct.getApiClient(),
                                getString(R.string.leaderboard_multiplayer_ranking),
                                msg.arg1);
                        return;
                    }else if(msg.what == MSG_LEADERRECORD_11BLOCKBESTSCORE) {
                        Games.Leaderboards.submitScore(
                                mAct.getApiClient(),
                                getString(R.string.leaderboard_11classic_ranking),
                                msg.arg1);
                        return;
                    }
                    switch (msg.what)
                    {
                        case MSG_MULTIGAME:
                            // Auto-matched quick game. When signed in it starts room creation at
                            // once. Otherwise it parks MSG_MULTIGAME for replay after sign-in, and
                            // the wait dialog stays up until a sign-in callback dismisses it.
                            if(m_bConnected && isSignedIn()) {
                                my_debug("showWaitDialog1 =========");
                                showWaitDialog();
                                startQuickGame();
                            }else {
                                my_debug("showWaitDialog2 =========");
                                showWaitDialog();
                                mSigninNextAction[0] = MSG_MULTIGAME;
                                beginUserInitiatedSignIn();
                            }
                            break;
                        case MSG_NATION:
                            sendNationCode();
                            break;
                        // Saves the text in slot arg1 under that slot's snapshot name, for example
                        // arg1 1 writes mStrSaveGameIndex[1] to mStrSaveGamePath[1].
                        case MSG_SAVEDGAME_SAVE:
                            saveGameData(mStrSaveGameIndex[msg.arg1], mStrSaveGamePath[msg.arg1]);
                            break;
                        case MSG_SAVEDGAME_LOAD:
                            loadFromSnapshot(msg.arg1);
                            break;
                        // Reports J_ERROR to native code, leaves any room and closes the wait
                        // dialog.
                        case MSG_DISCONNECT:
                            mJniMsg[0]=J_ERROR;
                            doneGooPlayMessage(mJniMsg);
                            leaveRoom();
                            dissmissWaitDialog();
                            break;
                        // Consumes the stored invitation id so a later accept cannot reuse it.
                        case MSG_ACCEPT_INVITE:
                            acceptInviteToRoom(mIncomingInvitationId);
                            mIncomingInvitationId = null;
                            break;
                        // Standby carries no payload, so bytes 1..12 stay zero.
                        case MSG_GAME_STANDBY:
                            byte []mSendMsg = new byte[MESSAGE_LEN];
                            mSendMsg[0] = P_GAME_STANDBY;
                            broadcastMessage(mSendMsg);
                            break;
                        // The counts are stored and sent as an int message. For example, 3 wins
                        // and 1 loss produces the bytes 67,0,0,0,3,0,0,0,1,0,0,0,0,0.
                        case MSG_WINLOSECOUNT:
                            m_nMultiWinCount = msg.arg1;
                            m_nMultiLoseCount = msg.arg2;
                            SendIntMessage(P_GAME_MYSCORE, m_nMultiWinCount, m_nMultiLoseCount, 0);
                            break;
                        // arg1 is the opponent-facing ball count, sent as the first int of the
                        // message.
                        case MSG_GAME_BREAKBALLCOUNT:
                            SendIntMessage(P_GAME_BREAKBALLCOUNT, msg.arg1, 0, 0);
                            break;
                        // The peer receives P_GAME_MYWIN and reports J_ENEMYWIN to its own native
                        // code; the lose case below mirrors this with J_ENEMYLOSE.
                        case MSG_GAME_MULTIWIN:
                            mSendMsg = new byte[MESSAGE_LEN];
                            mSendMsg[0] = P_GAME_MYWIN;
                            broadcastMessage(mSendMsg);
                            break;
                        case MSG_GAME_MULTILOSE:
                            mSendMsg = new byte[MESSAGE_LEN];
                            mSendMsg[0] = P_GAME_MYLOSE;
                            broadcastMessage(mSendMsg);
                            break;
                        case MSG_SELECTMAP:
                            SendIntMessage(P_GAME_SELECTMAP, msg.arg1,0,0);
                            break;
                        case MSG_GAME_REMATCH:
                            mSendMsg = new byte[MESSAGE_LEN];
                            mSendMsg[0] = P_GAME_REMATCH;
                            broadcastMessage(mSendMsg);
                            break;
                        // Despite the name, this opens this app's store page through doReward.
                        case MSG_REWORD:
                            Log.d("REWARD BUTTON ", "************** CLICKED");
                            doReward(mStrUUID);
                            break;
                        // Preloads a rewarded video only when none is loaded yet. Completion
                        // reaches native code as J_LOADFREEADCOMPLUT through the listener set up
                        // in onCreate.
                        case MSG_FREEADREQUEST:
                            if(!mRewardedVideoAd.isLoaded())
                            {
                                rewardAdRequest();
                            }
                            break;
                        // When no video is loaded this does nothing and reports nothing.
                        case MSG_SHOWFREEAD:
                            if(mRewardedVideoAd.isLoaded()){
                                mRewardedVideoAd.show();
                            }
                            break;
                        // arg1 indexes ITEM_CODE. The outcome arrives first in
                        // mPurchaseFinishedListener, then in mConsumeFinishedListener, which
                        // reports the index through chargeResult.
                        case MSG_CHARGE:
                            if(mHelper != null) {
                                mHelper.launchPurchaseFlow(
                                        mAct,
                                        ITEM_CODE[msg.arg1], RC_REQUEST,
                                        mPurchaseFinishedListener);
                            }
                            break;
                        // Releases ads, billing and the purchase receiver early and nulls the
                        // fields, so the null checks in onDestroy then skip them.
                        case MSG_EXIT:
                            if (myAdmob != null) {
                                myAdmob.destroy();
                            }
                            if (mHelper != null) {
                                mHelper.dispose();
                                mHelper = null;
                            }
                            if (mAct.mBroadcastReceiver != null) {
                                unregisterReceiver(mAct.mBroadcastReceiver);
                                mAct.mBroadcastReceiver = null;
                            }
                            break;
                        case MSG_SHOWMIDAD :
                            showmidAd();
                            break;
                        case MSG_HIDEMIDAD:
                            hidemidAd();
                            break;
                        case MSG_SHOWAD:
                            showAd();
                            break;
                        case MSG_HIDEAD:
                            hideAd();
                            break;
                        case MSG_FULLAD:
                            doFullAdOn();
                            break;
                        // mStrToast must be set before this message is posted, because the toast
                        // reads its text when it is handled.
                        case MSG_TOAST:
                            if (m_ToastMsg != null) {
                                m_ToastMsg.cancel();
                            }
                            m_ToastMsg = Toast.makeText(mAct, mStrToast, Toast.LENGTH_SHORT);
                            m_ToastMsg.show();
                            break;
                        // Both this and MSG_RECOMMAND open the developer page built by
                        // shopDeveloperSiteGoogle.
                        case MSG_GMOBIRIXLINK: {
                            startActivity(shopDeveloperSiteGoogle(mAct));
                            break;
                        }
                        // The help page language is picked from the device locale: the Korean page
                        // for "ko" and the English page for every other language.
                        case MSG_HELP: {
                            String StrUrl = "";
                            m_strLanguage = java.util.Locale.getDefault().getLanguage();
                            if (m_strLanguage.equals("ko")) {
                                StrUrl = "https://support.example/hc/ko";
                            } else {
                                StrUrl = "https://support.example/hc/en-us";
                            }

                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StrUrl)));
                            break;
                        }
                        // Opens this app's own product page through callShop.
                        case MSG_REVIEW: {
                            startActivity(callShop.shopProductGoogle(getPackageName()));
                            break;
                        }
                        case MSG_RECOMMAND: {
                            startActivity(shopDeveloperSiteGoogle(mAct));
                            break;
                        }
                        case MSG_FACEBOOK_LINK:
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://www.facebook.com/examplegamestudio")));
                            break;
                        case MSG_YOUTUBE_LINK:
                            goEvvoliaYouTube();
                            break;
                        // Shares the app name as the subject and a store address for this package
                        // as the text, shown through a chooser. Any failure is printed and
                        // otherwise ignored.
                        case MSG_SHARELINK:
                            try {
                                Intent sharingIntent = new Intent(
                                        android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                String shareBody = getString(R.string.app_name);
                                sharingIntent.putExtra(
                                        android.content.Intent.EXTRA_SUBJECT,
                                        shareBody);
                                sharingIntent
                                        .putExtra(
                                                android.content.Intent.EXTRA_TEXT,
                                                "\n"
                                                        + "\n"
                                                        + "https://play.google.com/store/apps/details?id="
                                                        + getPackageName() + "\n");
                                startActivity(Intent.createChooser(sharingIntent,
                                        "Share via"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // mstrPid is read per store: most stores take a product id, while
                        // NAVER_STORE takes a complete address. With m_nMarketKind left at
                        // GOOGLE_MARKET, only the first case runs.
                        case MSG_MOREGAMES: {
                            switch (m_nMarketKind) {
                                case GOOGLE_MARKET:
                                    startActivity(callShop.shopProductGoogle(mstrPid));
                                    break;
                                case NAVER_STORE:
                                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(mstrPid)));
                                    break;
                                case OLLEH_MARKET:
                                    startActivity(callShop.shopProductKT(mstrPid));
                                    break;
                                case OZ_STORE:
                                    startActivity(callShop.shopProductLG(mAct, mstrPid));
                                    break;
                                case T_STORE:
                                    startActivity(callShop.shopProductSK(mAct, mstrPid));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        }
                        // Reports this package's versionCode to native code. A lookup failure
                        // falls through to the catch-all, and nothing is reported.
                        case MSG_VER: {
                            doneVerCode(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionCode);
                            break;
                        }
                        default:
                            break;
                    }
                }catch(Exception e){
                    // failures while handling a message are ignored
                }
            }
        }
    }

    /**
     * Built during field initialisation of the activity, which ties it to the main looper. Other
     * threads can safely post commands to it.
     */
    public MyHandler mHandler = new MyHandler(this);

    /**
     * Sends our two-letter country to the peer: byte 0 is P_NATION and bytes 1..2 hold the
     * letters. Anything that is not exactly two bytes, such as an empty ISO code, is replaced by
     * "zz". For example, "kr" becomes the bytes 66,'k','r' followed by ten zeros.
     */
    void sendNationCode() {
        byte[] mSendMsg = new byte[MESSAGE_LEN];
        mSendMsg[0] = P_NATION;

        byte[] ch = strContry.getBytes();
        my_debug("sendNationCode = " + ch);
        if (ch.length != 2) {
            String str = "zz";
            ch = str.getBytes();
            System.arraycopy(ch, 0, mSendMsg, 1, 2);
            my_debug("mSendMsg = " + mSendMsg[1]);
            broadcastMessage(mSendMsg);
        } else {
            System.arraycopy(ch, 0, mSendMsg, 1, 2);
            my_debug("mSendMsg = " + mSendMsg[1]);
            broadcastMessage(mSendMsg);
        }
    }

    /**
     * Reads bytes 1..2 of mRecvMsg, so onRealTimeMessageReceived must copy the incoming message
     * into mRecvMsg before calling this.
     */
    void receiveNationCode() {
        byte[] ch = new byte[2];
        System.arraycopy(mRecvMsg, 1, ch, 0, 2);
        String str = new String(ch);
        doneGooPlayEnemyNation(str);
    }

    /**
     * Decodes everything after the code byte as a string and hands it to doneEnemyBlockPos.
     */
    void receiveBlockPos(byte []recvbyte) {
        byte[] ch = new byte[recvbyte.length - 1];
        System.arraycopy(recvbyte, 1, ch, 0, ch.length);
        String str = new String(ch);
        doneEnemyBlockPos(str);
    }

    /**
     * Packs a code and three ints into a 14-byte message using the big-endian layout from
     * IntToBytes. For example, pos 5 with zeros elsewhere gives the bytes pro,0,0,0,5 followed by
     * nine zeros.
     */
    void SendIntMessage(byte pro, int pos, int miniX, int miniY) {
        my_debug("SendIntMessage = " + pro + " / " + pos);
        byte[] mSendIntMsg = new byte[INTMESSAGE_LEN];
        mSendIntMsg[0] = pro;
        byte[] Data =IntToBytes(pos);
        byte[] DataX =IntToBytes(miniX);
        byte[] DataY =IntToBytes(miniY);

        System.arraycopy(Data,0,mSendIntMsg,1,4);
        System.arraycopy(DataX,0,mSendIntMsg,5,4);
        System.arraycopy(DataY,0,mSendIntMsg,9,4);


        broadcastMessage(mSendIntMsg);
    }

    /**
     * Unpacks the three ints at offsets 1, 5 and 9 and ignores byte 13. Reusing ch is fine because
     * each value is decoded before the next copy overwrites it. The received P_ code goes to
     * native code unchanged as cmd and is not translated to a J_ code.
     */
    void ReciveIntMessage(byte[] recvbyte) {
        my_debug("ReciveIntMessage1 === " + recvbyte.length);

        byte[] ch = new byte[4];
        System.arraycopy(recvbyte, 1, ch, 0, 4);
        int nPos = ByteToInt(ch);
        my_debug("ReciveIntMessage2 ===msg1="+String.valueOf(nPos));

        int nPos2=0;
        System.arraycopy(recvbyte, 5, ch, 0, 4);
        nPos2 = ByteToInt(ch);

        my_debug("ReciveIntMessage2 ===msg2="+String.valueOf(nPos2));

        int nPos3=0;
        System.arraycopy(recvbyte, 9, ch, 0, 4);
        nPos3 = ByteToInt(ch);
        my_debug("ReciveIntMessage2 ===msg3="+String.valueOf(nPos3));

        my_debug( recvbyte[0]+"/"+nPos+"/"+nPos2+ "/" + nPos3);

        doneIntMessage(recvbyte[0], nPos, nPos2, nPos3);
    }

    /**
     * Big-endian decode. Masking each byte with 0xFF prevents sign extension, so the bytes
     * {0,0,1,-1} give 256 + 255 = 511. Adding four shifted 0xFF values wraps to -1. Using + here
     * behaves like | because the shifted fields never overlap.
     */
    public static int ByteToInt(byte[] b) {
        return ((b[0] & 0xFF) << 24 )        +
                ((b[1] & 0xFF) << 16 )        +
                ((b[2] & 0xFF) << 8 )        +
                ((b[3] & 0xFF) << 0 );
    }

    /**
     * Inverse of ByteToInt, most significant byte first. For example, 511 becomes {0,0,1,-1} and
     * -1 becomes four -1 bytes.
     */
    public static byte[] IntToBytes(int i) {
        return new byte[] {        (byte)( 0xFF &( i >> 24)),
                (byte)( 0xFF &( i >> 16)),
                (byte)( 0xFF &( i >> 8)),
                (byte)( 0xFF &( i >> 0))};
    }

    /**
     * Sends the bytes reliably to every other participant whose status is joined. When the room
     * id, our id or the participant list is null, the message is silently dropped, which covers
     * both the case before joining and the case after leaving a room.
     */
    void broadcastMessage(byte[] bytes) {
        my_debug("broadcastMessage =" + bytes[0]);
        if (mRoomId != null && mMyId != null && mParticipants != null) {
            my_debug("===== broadcastMessage0 ============ ");
            for (Participant p : mParticipants) {
                if (!p.getParticipantId().equals(mMyId) && p.getStatus() == Participant.STATUS_JOINED) {
                    my_debug("===== broadcastMessage1 ============ " + bytes[0] + " //" + bytes[1] + " //send ID"
                            + p.getParticipantId());
                    Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, bytes, mRoomId,
                            p.getParticipantId());
                    bytes[0] = 0;
                    bytes[1] = 0;
                }
            }
        }
    }

    /**
     * Reports a consumed purchase to native code as J_PURCHASE, with the ITEM_CODE index in the
     * first int.
     */
    public static void chargeResult(int nResult) {
        doneIntMessage(J_PURCHASE, nResult, 0, 0);
    }

    // Shows an error dialog with an OK button.
    public void purError(String string)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(string);
        builder.setNeutralButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On failure it shows an error dialog. On success, a purchase whose SKU is in ITEM_CODE is
     * consumed, which in Play Billing allows it to be bought again. A SKU not in the list is left
     * as it is and reported nowhere.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // 구매 후에 결과 값이 들어 옵니다.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure())
            {
                purError("Failed to purchase the item");
                return;
            }
            for(String sku : ITEM_CODE){
                if (purchase.getSku().equals(sku)) {
                    try {
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        return;
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        return;
                    }
                }
            }
        }
    };

    /**
     * Native code learns of a purchase only here, after consumption succeeds, through the SKU's
     * index in ITEM_CODE. A failed consumption shows the same error dialog as a failed purchase.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // 구매하고 난 후에 아이템의 소비 유무를 판단 합니다.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess())
            {
                for(int i=0; i<ITEM_CODE.length; ++i){
                    if (purchase.getSku().equals(ITEM_CODE[i])) {
                        chargeResult(i);
                        break;
                    }
                }
                return;
            } else {
                purError("Failed to purchase the item");
                return;
            }
        }
    };

    /**
     * Receives both the setup query and every query triggered by receivedBroadcast; its body does
     * not use the result.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate because the base class builds its game clients inside
        // onCreate using the requested set.
        super.setRequestedClients(11);
        super.onCreate(savedInstanceState);
        TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Can be an empty string, for example with no mobile network, which the nation and country
        // reporting below handle.
        strContry = telMgr.getNetworkCountryIso();

        // Assigned before billing setup starts, because the setup callback builds its broadcast
        // receiver from mAct.
        mAct = this;
        // Setup is asynchronous. Only on success does it register the PURCHASES_UPDATED receiver
        // and query the inventory for every ITEM_CODE. On failure the receiver stays null, and
        // purchases still depend on mHelper being non-null.
        mHelper = new IabHelper(this, GAMEID, "0");
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    try {
                        mBroadcastReceiver = new IabBroadcastReceiver(mAct);
                        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                        registerReceiver(mBroadcastReceiver, broadcastFilter);
                        List<String> additionalSkuList = new ArrayList<String>();
                        for(String code : ITEM_CODE)
                            additionalSkuList.add(code);
                        mHelper.queryInventoryAsync(true, additionalSkuList, null, mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                    }
                }
            }
        });

        // The nation code is "zz" when the network gives no country; otherwise the ISO code is
        // passed as is.
        if (strContry.length() == 0) {
            String nationCode = "zz";
            doneGooPlayNation(nationCode);
        }
        else {
            doneGooPlayNation(strContry);
        }

        // Only Korea and Japan get their own country number; every other country, including an
        // empty one, is reported as NATIONKIND_ENG.
        if (strContry.equals("kr")) {
            doneCountryCode(NATIONKIND_KR);
        }
        else if (strContry.equals("jp")) {
            doneCountryCode(NATIONKIND_JP);
        }
        else {
            doneCountryCode(NATIONKIND_ENG);
        }

        // Maps the device language to a NATIONKIND number. Chinese is split on the full locale
        // string: only exactly "zh_CN" gets ZH_CN, and every other Chinese locale, such as zh_TW
        // or zh_HK, gets ZH_TW. Java reports Indonesian as "in", which is the value matched below.
        // Any language not listed falls back to English.
        m_strLanguage = java.util.Locale.getDefault().getLanguage();
        if (m_strLanguage.equals("ko")) {
            doneLangageCode(NATIONKIND_KR);
        }
        else if (m_strLanguage.equals("ja")) {
            doneLangageCode(NATIONKIND_JP);
        }
        else if (m_strLanguage.equals("zh")) {
            if (java.util.Locale.getDefault().toString().equals("zh_CN")) {
                doneLangageCode(NATIONKIND_ZH_CN);
            }
            else {
                doneLangageCode(NATIONKIND_ZH_TW);
            }
        }
        else if (m_strLanguage.equals("es")) {
            doneLangageCode(NATIONKIND_ES);
        }
        else if (m_strLanguage.equals("ru")) {
            doneLangageCode(NATIONKIND_RU);
        }
        else if (m_strLanguage.equals("pt")) {
            doneLangageCode(NATIONKIND_PT);
        }
        else if (m_strLanguage.equals("de")) {
            doneLangageCode(NATIONKIND_DE);
        }
        else if (m_strLanguage.equals("fr")) {
            doneLangageCode(NATIONKIND_FR);
        }
        else if (m_strLanguage.equals("it")) {
            doneLangageCode(NATIONKIND_IT);
        }
        else if (m_strLanguage.equals("th")) {
            doneLangageCode(NATIONKIND_TH);
        }
        else if (m_strLanguage.equals("in")) {
            doneLangageCode(NATIONKIND_IN);
        }
        else if (m_strLanguage.equals("vi")) {
            doneLangageCode(NATIONKIND_VI);
        }
        else if (m_strLanguage.equals("hi")) {
            doneLangageCode(NATIONKIND_HI);
        }
        else if (m_strLanguage.equals("tr")) {
            doneLangageCode(NATIONKIND_TR);
        }
        else {
            doneLangageCode(NATIONKIND_ENG);
        }


        keepScreenOn();

        mPackageName = getApplication().getPackageName();
        // Limits the GL view to a single touch point.
        Cocos2dxGLSurfaceView.getInstance().setMultipleTouchEnabled(false);

        // The listener forwards the rewarded amount as J_FREEREWARD, announces a finished load as
        // J_LOADFREEADCOMPLUT, and starts loading the next video as soon as one is closed, so a
        // video is usually ready in advance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                my_debug("onRewarded " + String.valueOf(reward.getAmount()));
                doneIntMessage(J_FREEREWARD,reward.getAmount(),0,0);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                my_debug("onRewardedVideoAdLeftApplication ");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                my_debug("onRewardedVideoAdClosed ");
                rewardAdRequest();
            }


            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                my_debug("onRewardedVideoAdFailedToLoad ");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                my_debug("onRewardedVideoAdLoaded ");
                doneIntMessage(J_LOADFREEADCOMPLUT,0,0,0);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                my_debug("onRewardedVideoAdOpened ");
            }

            @Override
            public void onRewardedVideoStarted() {
                my_debug("onRewardedVideoStarted ");
            }
        });

        // First preload, so a video can already be available when native code sends
        // MSG_SHOWFREEAD.
        rewardAdRequest();

        // If the constructor throws, myAdmob stays null and ads are skipped. If a later create
        // call throws, myAdmob remains set with only the ads created before the failure.
        try{
            myAdmob = new EvvoliaAdMob(this);
            myAdmob.createBannerAd(49, MY_AD_UNIT_ID, 130, 1280);
            myAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, 49, MY_MIDAD_UNIT_ID, null);
            myAdmob.createFullAd(MY_INTERAD_UNIT_ID);
        } catch(Exception e){
            e.printStackTrace();
        }

        //Process if notification sent with ClickBanner
        if(getIntent().getExtras() != null) {
            // The "activityToBeOpened" extra decides the action: "RateUs" opens this app's store
            // page, and "ClickBanner" opens the "rediectto" address. Component and selector are
            // cleared so that intent is resolved only by its data and browsable category.
            String content = getIntent().getExtras().getString("activityToBeOpened", null);
            Log.d("ACTIVITYQUOTES ID",">>> activityToBeOpened::"+content);
            if(content != null) {
                if(content.equals("RateUs")) {
                    final String appPackageName = getApplicationContext().getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                if(content.equals("ClickBanner")) {
                    String strRediectTo = getIntent().getExtras().getString("rediectto", null);
                    if(strRediectTo != null){
                        Intent redirectIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strRediectTo));
                        redirectIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        redirectIntent.setComponent(null);
                        redirectIntent.setSelector(null);
                        startActivity(redirectIntent);
                    }
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, before any class from a secondary
        // dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    protected void onResume() {
        my_debug("onResume1~~~~~~~~~~~~~~~~~~~~~~~~~~1 ");
        // Focus goes back to the GL view so it receives input after the activity returns.
        if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance())
        {
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume();
        }

        if (myAdmob != null) {
            myAdmob.resume();
        }

        super.onResume();
    }



    /**
     * Ads are paused before super.onPause, mirroring onResume, which resumes them before
     * super.onResume.
     */
    @Override
    protected void onPause() {
        my_debug("onPause1~~~~~~~~~~~~~~~~~~~~~~~~~~");

        if (myAdmob != null) {
            myAdmob.pause();
        }
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause();
        }

        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Leaving the foreground ends any match: native code gets J_GAME_EXIT and the peer gets
     * P_GAME_EXIT. The broadcast has to come before leaveRoom, because leaveRoom clears mRoomId
     * and broadcastMessage would then drop the message.
     */
    @Override
    public void onStop() {
        my_debug("onStop5~~~~~~~~~~~~~~~~~~~~~~~~~~");

        mJniMsg[0]=J_GAME_EXIT;
        doneGooPlayMessage(mJniMsg);

        byte mSendMsg[] = new byte[MESSAGE_LEN];
        mSendMsg[0] = P_GAME_EXIT;
        broadcastMessage(mSendMsg);
        leaveRoom();
        dissmissWaitDialog();
        super.onStop();
    }


    /**
     * Fields are nulled after release so later null checks, including those in MSG_EXIT, skip
     * them. The receiver check covers the case where MSG_EXIT already unregistered it.
     */
    @Override
    protected void onDestroy() {
        if (myAdmob != null) {
            myAdmob.destroy();
        }
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        if(mRewardedVideoAd != null)
            mRewardedVideoAd.destroy();
        myAdmob = null;
        mHelper = null;
        mRewardedVideoAd = null;
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mAct.mBroadcastReceiver);
            mAct.mBroadcastReceiver = null;
        }

        super.onDestroy();
    }

    /**
     * Its body is empty, so every my_debug call builds its message text but logs nothing.
     */
    void my_debug(String msg) {
    }

    /**
     * Returns a Builder configured for game-specific use.
     */
    private RoomConfig.Builder makeBasicRoomConfigBuilder() {
        // builder(this) also makes this activity the RoomUpdateListener, which is how
        // onRoomCreated, onJoinedRoom and onLeftRoom reach it.
        return RoomConfig.builder(this).setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
    }

    /**
     * Creates an auto-matched room for exactly one random opponent. The third criteria argument,
     * 0, sets no exclusive role mask. The room id arrives later in onRoomCreated.
     */
    public void startQuickGame() {
        my_debug("==== startQuickGame ====");
        // auto-match criteria to invite one random automatch opponent.
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        Bundle am = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS,
                MAX_OPPONENTS, 0);

        // build the room config:
        RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
        roomConfigBuilder.setAutoMatchCriteria(am);
        RoomConfig roomConfig = roomConfigBuilder.build();

        // create room:
        Games.RealTimeMultiplayer.create(getApiClient(), roomConfig);

        // Setting the flag after create is fine, because onRoomCreated runs later on the main
        // thread, after this method has returned.
        m_bQuickStartGame = true;
    }

    /**
     * Only the latest invitation is kept; a newer one overwrites the id. Native code is notified
     * with J_INVITE, and the actual accept happens later through MSG_ACCEPT_INVITE.
     */
    @Override
    public void onInvitationReceived(Invitation invitation) {
        my_debug("onInvitationReceived====");
        mIncomingInvitationId = invitation.getInvitationId();
        mJniMsg[0]=J_INVITE;
        doneGooPlayMessage(mJniMsg);
    }


    @Override
    public void onInvitationRemoved(String invitationId) {
        // Reacts only when the removed invitation is the pending one: it clears it, reports
        // J_DISCONNECT and leaves any room.
        if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) {
            mIncomingInvitationId = null;
            mJniMsg[0]=J_DISCONNECT;
            doneGooPlayMessage(mJniMsg);
            leaveRoom();
        }
    }

    /**
     * Left empty; sign-in results reach this class through onSignInSucceeded and onSignInFailed
     * from the base activity.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle)
    {
    }

    public void onTokenRefresh()
    {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {
    }


    /**
     * These peer and room status callbacks are empty. Room state changes only in
     * onConnectedToRoom, onRoomConnected, onDisconnectedFromRoom and the leave path.
     */
    @Override
    public void onPeerDeclined(Room room, List<String> arg1)
    {
    }

    @Override
    public void onPeerInvitedToRoom(Room room, List<String> arg1)
    {
    }

    @Override
    public void onPeerJoined(Room room, List<String> arg1)
    {
    }

    @Override
    public void onPeerLeft(Room room, List<String> peersWhoLeft) {
    }

    @Override
    public void onRoomAutoMatching(Room room) {
    }

    @Override
    public void onRoomConnecting(Room room) {
    }

    /**
     * Fills the three fields broadcastMessage requires. Until this runs, any message sent to the
     * peer is dropped.
     */
    @Override
    public void onConnectedToRoom(Room room) {
        my_debug("onConnectedToRoom =====");
        mRoomId = room.getRoomId();
        mParticipants = room.getParticipants();
        mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
    }

    /**
     * Clearing mRoomId stops further broadcasts and makes leaveRoom a no-op; native code then gets
     * J_GAME_ENEMYEXIT.
     */
    @Override
    public void onDisconnectedFromRoom(Room room)
    {
        mRoomId = null;
        mJniMsg[0]=J_GAME_ENEMYEXIT;
        doneGooPlayMessage(mJniMsg);
        dissmissWaitDialog();
    }

    @Override
    public void onPeersConnected(Room room, List<String> peers) {
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> peers) {
    }

    @Override
    public void onRoomCreated(int statusCode, Room room)
    {
        my_debug("onRoomCreated ==" + statusCode +"//" +(room == null ? "" : room.getStatus()) +"//" + room);
        // A failed creation reports J_ERROR, leaves the room and closes the wait dialog.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            my_debug("not Netword connecting 1");
            mJniMsg[0] = J_ERROR;
            doneGooPlayMessage(mJniMsg);

            leaveRoom();
            dissmissWaitDialog();
            return;
        }
        // When the flag is false, the id is still stored so that leaveRoom has a room to leave.
        if(m_bQuickStartGame == true) {
            // save room ID
            mRoomId = room.getRoomId();

            // show waiting room UI
            showWaitingRoom(room);
        }
        else {
            mRoomId = room.getRoomId();
            leaveRoom();
        }
    }

    @Override
    public void onJoinedRoom(int statusCode, Room room)
    {
        my_debug("onJoinedRoom ==");
        // Same failure handling as onRoomCreated. A successful join of an accepted invitation goes
        // on to the waiting room.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            my_debug("not Netword connecting 2");
            mJniMsg[0] = J_ERROR;
            doneGooPlayMessage(mJniMsg);
            leaveRoom();
            dissmissWaitDialog();
            return;
        }
        showWaitingRoom(room);
    }

    /**
     * With MIN_PLAYERS 2, the waiting-room screen returns RESULT_OK as soon as we and one opponent
     * are connected. The invitation id is cleared here because the invitation has now been used.
     */
    private void showWaitingRoom(Room room)
    {
        my_debug("showWaitingRoom.====== ");
        final int MIN_PLAYERS = 2;
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, MIN_PLAYERS);
        mIncomingInvitationId = null;
        startActivityForResult(i, RC_WAITING_ROOM);
    }

    /**
     * mRoomId was already cleared by leaveRoom, so only the participant list remains to reset.
     */
    @Override
    public void onLeftRoom(int statusCode, String roomId) {
        mParticipants = null;
    }


    @Override
    public void onRoomConnected(int statusCode, Room room)
    {
        // A failed connection reports J_ERROR, leaves the room and closes the wait dialog, like
        // the other room callbacks.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            my_debug("not Netword connecting 3");
            mJniMsg[0] = J_ERROR;
            doneGooPlayMessage(mJniMsg);
            leaveRoom();
            dissmissWaitDialog();

            return;
        }
        // Refreshes the participant list with current statuses. It then stops early if the room
        // was left meanwhile; otherwise it reports the display name of the first other joined
        // participant.
        mParticipants = room.getParticipants();
        if (mRoomId == null)
            return;
        for (Participant p : mParticipants)
        {
            if(p.getParticipantId().equals(mMyId) == false)
            {
                if (p.getStatus() == Participant.STATUS_JOINED) {

                    String str = p.getDisplayName();
                    doneGooPlayEnemyName(str);
                    break;
                }
            }
        }
    }

    @Override
    public void onSignInFailed() {
        // J_GOO with byte 1 set to 0 tells native code it is not signed in. The pending action is
        // dropped so it is not replayed after a later sign-in.
        mJniMsg[0]=J_GOO;
        mJniMsg[1]=0;
        doneGooPlayMessage(mJniMsg);
        m_bConnected = false;
        mSigninNextAction[0] = 0;
        dissmissWaitDialog();
    }

    @Override
    public void onSignInSucceeded() {
        my_debug("onSignInSucceeded =====");
        // J_GOO with byte 1 set to 1 reports a successful sign-in.
        mJniMsg[0]=J_GOO;
        mJniMsg[1]=1;
        doneGooPlayMessage(mJniMsg);
        m_bConnected = true;
        dissmissWaitDialog();
        if (mSigninNextAction[0] != 0) {
            // sendMessage only queues the command. By the time it is handled, m_bConnected is
            // already true, so the replayed command takes its signed-in branch instead of starting
            // sign-in again.
            mAct.mHandler.sendMessage(Message.obtain(mAct.mHandler, mSigninNextAction[0]));
        }
        mSigninNextAction[0] = 0;

        // Incoming invitations and achievement states are only requested once a signed-in client
        // exists.
        Games.Invitations.registerInvitationListener(getApiClient(), this);
        loadAchievements(mAct.getApiClient());
    }

    //CALLBACK when Google GameServices SignOut
    @Override
    public void onSignOutSucceeded() {
        mJniMsg[0]=J_GOO;
        mJniMsg[1]=0;
        doneGooPlayMessage(mJniMsg);
        m_bConnected=false;
        dissmissWaitDialog();

        mSigninNextAction[0] = 0;
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data)
    {
        my_debug("request = " + request + "response = " + response + "data =" + data);

        // Billing gets the first look at every result. Anything it does not handle goes to the
        // base class, which deals with sign-in resolution. The switch below still runs for every
        // request code.
        if (mHelper.handleActivityResult(request, response, data)) {
            //Purchase
        }
        else
        {
            super.onActivityResult(request, response, data);
        }

        my_debug("onActivityResult2222");
        switch (request)
        {

            case RC_SELECT_PLAYERS:
                // we got the result from the "select players" UI -- ready to create the room
                my_debug("RC_SELECT_PLAYERS ============== ");
                // A cancelled picker returns native code to its menu with J_BACK. A successful
                // pick creates the room through handleSelectPlayersResult.
                if(response == Activity.RESULT_CANCELED)
                {
                    dissmissWaitDialog();
                    leaveRoom();
                    mJniMsg[0]=J_BACK;
                    doneGooPlayMessage(mJniMsg);
                    finishActivity(RC_INVITATION_INBOX);
                } else if (response == Activity.RESULT_OK ) {
                    my_debug("RC_SELECT_PLAYERS RESULT_OK============== ");
                    showWaitDialog();
                    handleSelectPlayersResult(response, data);
                }
                break;
            case RC_INVITATION_INBOX:
                my_debug("RC_INVITATION_INBOX ============== ");
                // A cancelled inbox returns to the menu with J_BACK. A picked invitation is joined
                // through handleInvitationInboxResult.
                if (response == Activity.RESULT_CANCELED)
                {
                    my_debug("RC_INVITATION_INBOX RESULT_CANCELED============== ");
                    dissmissWaitDialog();
                    leaveRoom();
                    mJniMsg[0]=J_BACK;
                    doneGooPlayMessage(mJniMsg);
                    finishActivity(RC_INVITATION_INBOX);
                }
                else if (response == Activity.RESULT_OK )
                {
                    my_debug("RC_INVITATION_INBOX RESULT_OK============== ");
                    showWaitDialog();
                    handleInvitationInboxResult(response, data);
                }
                break;
            case RC_WAITING_ROOM:
                // RESULT_OK means the minimum number of players is connected, so native code gets
                // J_WAIT and the match starts. Leaving or cancelling the waiting room leaves the
                // room without notifying native code.
                if (response == Activity.RESULT_OK)
                {
                    dissmissWaitDialog();
                    finishActivity(RC_WAITING_ROOM);
                    mJniMsg[0]=J_WAIT;
                    doneGooPlayMessage(mJniMsg);
                }
                else if (response == GamesActivityResultCodes.RESULT_LEFT_ROOM)
                {
                    dissmissWaitDialog();
                    my_debug( "ThreadEnd Reason RESULT_LEFT_ROOM)");
                    finishActivity(RC_WAITING_ROOM);
                    leaveRoom();
                }
                else if (response == Activity.RESULT_CANCELED)
                {
                    my_debug( "ThreadEnd Reason RESULT_LEFT_ROOM)");
                    dissmissWaitDialog();
                    finishActivity(RC_WAITING_ROOM);
                    leaveRoom();
                }
                break;
        }
    }

    private void handleInvitationInboxResult(int response, Intent data)
    {
        my_debug("handleInvitationInboxResult-0");
        if (response == Activity.RESULT_OK) {

            // Resets the quick-start flag, which MSG_EXITWATINGROOM may have cleared, so a later
            // room creation goes on to the waiting room again.
            m_bQuickStartGame = true;
            my_debug("handleInvitationInboxResult-1");
            Bundle extras = data.getExtras();
            Invitation invitation = extras.getParcelable(Multiplayer.EXTRA_INVITATION);
            my_debug("handleInvitationInboxResult-2");
            acceptInviteToRoom(invitation.getInvitationId());
        }
    }

    /**
     * Joining leads to onJoinedRoom and then to the waiting room. The wait dialog stays up until a
     * room callback or the waiting room's result dismisses it.
     */
    void acceptInviteToRoom(String invId)
    {
        my_debug("== acceptInviteToRoom ==");
        RoomConfig.Builder roomConfigBuilder = makeBasicRoomConfigBuilder();
        roomConfigBuilder.setInvitationIdToAccept(invId);
        showWaitDialog();

        Games.RealTimeMultiplayer.join(getApiClient(), roomConfigBuilder.build());
    }

    /**
     * Invites the players chosen in the picker and adds auto-match slots only when the picker
     * asked for them. A minimum and maximum of 0 and 0 means invitees only. The room then
     * continues through onRoomCreated.
     */
    private void handleSelectPlayersResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            my_debug("*** select players UI cancelled, " + response);
            return;
        }

        my_debug("== handleSelectPlayersResult ==");

        // get the invitee list
        final ArrayList<String> invitees = data
                .getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

        // get automatch criteria
        Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = data.getIntExtra(
                Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(
                Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                    minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            my_debug("Automatch criteria: " + autoMatchCriteria);
        }

        // create the room
        my_debug("Creating room...");
        RoomConfig.Builder rtmConfigBuilder = makeBasicRoomConfigBuilder();
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) {
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        showWaitDialog();
        Games.RealTimeMultiplayer.create(getApiClient(),  rtmConfigBuilder.build());
        my_debug("Room created, waiting for it to be ready...");
    }

    /**
     * Implemented in native code. These calls are the only way results from this class reach the
     * game.
     */
    public static native void doneGooPlayMessage(byte[] bytes);
    public static native void doneCountryCode(int code);
    public static native void doneLangageCode(int code);
    public static native void doneGooPlayEnemyNation(String code);
    public static native void doneEnemyBlockPos(String code);
    public static native void doneIntMessage(byte cmd, int message, int message2, int message3);
    public static native void doneGooPlayEnemyName(String code);
    public static native void setRewardAd(int code);
    public static native void doneVerCode(int code);
    public static native void doneGooPlayNation(String nation);
    public static native void doneInappList(String inappList);
    public static native void doneAchievementList(String inappList);


    @Override
    public void onP2PConnected(String arg0) {
    }


    @Override
    public void onP2PDisconnected(String arg0)
    {
    }

    /**
     * Dispatches by length alone: 14 bytes is an int message and 13 bytes is a command. Any other
     * length, and any unknown command code, is ignored. Command messages are copied into mRecvMsg
     * first because receiveNationCode reads from there. An opponent's P_GAME_MYWIN becomes
     * J_ENEMYWIN here.
     */
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage)
    {
        byte[] bytes = realTimeMessage.getMessageData();

        my_debug("onRealTimeMessageReceived  " + bytes.length + " / " + bytes[0]+ "/"+bytes[1]+"/"+bytes);
        if(bytes.length == INTMESSAGE_LEN)
        {
           ReciveIntMessage(bytes);
        }
        else if (bytes.length == MESSAGE_LEN)
        {
                System.arraycopy(bytes, 0, mRecvMsg, 0, MESSAGE_LEN);

                switch (bytes[0])
                {
                    case P_NATION:
                        receiveNationCode();
                        return;
                    case P_GAME_STANDBY:
                        mJniMsg[0] = J_GAME_STANDBY;
                        doneGooPlayMessage(mJniMsg);
                        return;
                    case P_GAME_MYWIN:
                        mJniMsg[0] = J_ENEMYWIN;
                        doneGooPlayMessage(mJniMsg);
                        return;
                    case P_GAME_MYLOSE:
                        mJniMsg[0] = J_ENEMYLOSE;
                        doneGooPlayMessage(mJniMsg);
                        return;
                    case P_GAME_REMATCH:
                        mJniMsg[0] = J_GAME_REMATCH;
                        doneGooPlayMessage(mJniMsg);
                        return;
                    case P_GAME_EXIT:
                        mJniMsg[0] = J_GAME_EXIT;
                        doneGooPlayMessage(mJniMsg);
                        return;

                }
        }

    }

    /**
     * Does nothing when not in a room. Clearing mRoomId at once stops broadcasts straight away,
     * and onLeftRoom clears the participants later.
     */
    public void leaveRoom() {
        if (mRoomId != null) {
            Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoomId);
            mRoomId = null;
        }
    }


    /**
     * The ad helpers are static and go through mAct; each checks myAdmob for null first. This one
     * shows the banner alone.
     */
    public static void showAd(){
        if (mAct.myAdmob != null) {
            mAct.myAdmob.bannerOnlyView(true);
        }
    }

    public static void hideAd(){
        if (mAct.myAdmob != null) {
            mAct.myAdmob.bannerOnlyView(false);
        }
    }


    /**
     * Shows only the middle rectangle ad, using the wrapper's three-flag view call; hidemidAd
     * passes all flags false.
     */
    public static void showmidAd(){
        if (mAct.myAdmob != null) {
            mAct.myAdmob.admobsView(false, true, false);
        }
    }

    public static void hidemidAd(){
        if (mAct.myAdmob != null) {
            mAct.myAdmob.admobsView(false, false, false);
        }
    }

    public static void doFullAdOn(){
        if (mAct.myAdmob != null) {
            mAct.myAdmob.fullOnlyView();
        }
    }

    /**
     * Applied in onCreate so the screen stays on for the whole activity. Clearing it requires
     * stopKeepingScreenOn.
     */
    void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void stopKeepingScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The null check runs on the caller's thread, but the dialog is created later on the UI
     * thread. This class calls it from the main thread.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitDialog = ProgressDialog.show(mAct, "",
                            mAct.getResources().getString(R.string.please_wait), true);
                }
            });
        }
    }

    /**
     * Dismisses on the UI thread only if the dialog is still showing, then resets the field so the
     * next showWaitDialog creates a fresh dialog.
     */
    public void dissmissWaitDialog() {
        if (waitDialog != null) {
            mAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitDialog != null && waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                            waitDialog = null;
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens the named snapshot in the background, creating it if missing, because await blocks the
     * thread. It then resolves conflicts and overwrites the contents with the text's bytes.
     * Nothing is reported to native code on either success or failure.
     */
    private void saveGameData(String nStagedate,String gamename) {
        my_debug( "saveGameData ="+ nStagedate +" ,saveName ="+gamename);
        if(m_bConnected ==true && isSignedIn() )
        {
            new AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>() {
                @Override
                protected Snapshots.OpenSnapshotResult doInBackground(Void... params) {
                    if(m_bConnected ==true && isSignedIn() )
                    {
                        try {
                            return Games.Snapshots.open(getApiClient(), gamename, true).await();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;

                }

                @Override
                protected void onPostExecute(Snapshots.OpenSnapshotResult snapshot) {
                    if (snapshot == null) {
                        my_debug("Error snapshot open result is null");
                        return;
                    }else
                    {
                        Snapshot snapshotData = processSnapshotOpenResult(snapshot,0);

                        if( snapshotData != null)
                        {

                            writeSnapshot(snapshotData, nStagedate.getBytes(), null, null);
                        }

                    }

                }
            }.execute();
        }
    }

    /**
     * Replaces the snapshot contents with the given bytes and commits with an empty metadata
     * change. The commit completes asynchronously, and the callback only logs a successful status.
     */
    public PendingResult<Snapshots.CommitSnapshotResult> writeSnapshot(Snapshot snapshot, byte[] nStageData_DATA, Bitmap coverImage, String desc)
    {
        try {
            snapshot.getSnapshotContents().writeBytes(nStageData_DATA);
            my_debug("SavegameData 1");
            SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                    .build();
            my_debug("SavegameData 2");
            try {
                Games.Snapshots.commitAndClose(getApiClient(), snapshot, metadataChange).setResultCallback(
                new ResultCallback<Snapshots.CommitSnapshotResult>() {
                @Override
                public void onResult(Snapshots.CommitSnapshotResult result) {
                if(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
                {
                    my_debug("Save OK.");
                }
                }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the slot's snapshot as a decimal integer. For example, contents "1520" report
     * J_SAVEDGAME_RELOAD with 1520 and the slot number. Empty or non-numeric contents throw
     * NumberFormatException, which is caught, so nothing is reported.
     */
    public void loadFromSnapshot(final int nSnapshotIndex) {
        my_debug("loadFromSnapshot 0 //" + m_bConnected + "//" + isSignedIn());
        if(m_bConnected ==true && isSignedIn() ) {
            my_debug("loadFromSnapshot 0");
            new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    try {
                        Snapshots.OpenSnapshotResult result = Games.Snapshots.open(getApiClient(), mStrSaveGamePath[nSnapshotIndex], true).await();
                        Snapshot snapshotData = processSnapshotOpenResult(result, 0);
                        if (snapshotData != null) {
                            return Integer.parseInt(new String(snapshotData.getSnapshotContents().readFully()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Integer result) {
                    if (result != null) {
                        doneIntMessage(J_SAVEDGAME_RELOAD, result, nSnapshotIndex, 0);
                    }
                }
            }.execute();
        }
    }

    /**
     * OK and contents-unavailable both return the snapshot. A conflict keeps the version with the
     * later modified timestamp, resolves the conflict and checks the new result again, up to the
     * retry limit. Any other status returns null. It blocks on await while resolving.
     */
    Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount)
    {
        retryCount++;
        int status = result.getStatus().getStatusCode();
        my_debug("Save Result status: " + status);
        if (status == GamesStatusCodes.STATUS_OK) {
            return result.getSnapshot();
        }
        if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
            return result.getSnapshot();
        }
        if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
            Snapshot snapshot = result.getSnapshot();
            Snapshot conflictSnapshot = result.getConflictingSnapshot();
            Snapshot resolvedSnapshot = snapshot;

            // keep the most recently modified snapshot
            if (snapshot.getMetadata().getLastModifiedTimestamp() <
                    conflictSnapshot.getMetadata().getLastModifiedTimestamp())
            {
                resolvedSnapshot = conflictSnapshot;
            }

            try {
                Snapshots.OpenSnapshotResult snapshotData= Games.Snapshots.resolveConflict(getApiClient(), result.getConflictId(), resolvedSnapshot).await();
                if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
                    return processSnapshotOpenResult(snapshotData, retryCount);
                }

            } catch (IllegalStateException ise) {
                Log.w("PwdBook:GameSyncService", "IllegalStateException during read()");
            }

            return null;
        }
        return null;
    }

    private boolean isCompareStageResult(String ex, String in)
    {
        return false;
    }

    /**
     * Opens this app's store page; the UUID argument is not read.
     */
    public static void doReward(String UUID) {
        mAct.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + mAct.getPackageName())));
    }

    /**
     * Called when the store broadcasts that purchases changed. It re-queries the inventory, and
     * the result goes to mGotInventoryListener.
     */
    @Override
    public void receivedBroadcast() {
        try {
            mHelper.queryInventoryAsync(
                    mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
        }
    }

    /**
     * Unlocks through unlockImmediate and reports J_ACHIEVEMENTCALLBACK only when the status is
     * STATUS_ACHIEVEMENT_UNLOCKED. The type is narrowed to a byte in mJniMsg[1]. It is not called
     * in this class.
     */
    public void sendAchievement(int achievement_types, String Code) {
        if (isSignedIn()) {
            Games.Achievements.unlockImmediate(mAct.getApiClient(), Code).setResultCallback(
                    new ResultCallback<Achievements.UpdateAchievementResult>() {
                        @Override
                        public void onResult(Achievements.UpdateAchievementResult updateAchievementResult) {
                            if (updateAchievementResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_ACHIEVEMENT_UNLOCKED)
                            {
                                mJniMsg[0]=J_ACHIEVEMENTCALLBACK;
                                mJniMsg[1]=(byte)achievement_types;
                                doneGooPlayMessage(mJniMsg);
                            }
                        }
                    });
        }
    }

    /**
     * Passing true forces a fresh load from the server instead of cached data. The states are then
     * passed to extractAchievements.
     */
    public void loadAchievements(GoogleApiClient apiClient) {
        my_debug("loadAchievements == 11");

        Games.Achievements.load(apiClient, true)
                .setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
                    @Override
                    public void onResult(final Achievements.LoadAchievementsResult result) {
                        my_debug("loadAchievements == 22 ");
                        final Game game = Games.GamesMetadata.getCurrentGame(apiClient);
                        extractAchievements(result, game);
                    }
                });
    }

    /**
     * Joins the achievement states with "|" in the order the service returns them. For example,
     * states 0, 1, 2 give "0|1|2", and an empty buffer gives "". The buffer is released before the
     * text is reported.
     */
    public void extractAchievements(Achievements.LoadAchievementsResult data, Game game) {
        AchievementBuffer buff = data.getAchievements();
        String txt = "";
        for (int i = 0; i < buff.getCount(); i++) {
            Achievement a = buff.get(i);
            if (i == 0) {
                txt = String.valueOf(a.getState());
            } else {
                txt = txt + "|" + String.valueOf(a.getState());
            }
        }
        buff.release();

        doneAchievementList(txt);
    }

    /**
     * Starts a load only when no video is loaded. The extras bundle is empty, so the request
     * carries no network extras.
     */
    public void rewardAdRequest(){
        if(!mRewardedVideoAd.isLoaded()) {
            Bundle extras = new Bundle();
            mRewardedVideoAd.loadAd(MY_REWARDAD_UNIT_ID, new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
        }
    }

    // No analytics service is named: the screen name and events are logged.
    public void setAnalytics(String screenName) {
        Log.i("Analytics", "screen " + screenName);
    }

    /**
     * Writes category, action and label joined by slashes, for example "menu/tap/play".
     */
    public void setAnalyticsEvent(String category, String action, String label) {
        Log.i("Analytics", "event " + category + "/" + action + "/" + label);
    }
}
