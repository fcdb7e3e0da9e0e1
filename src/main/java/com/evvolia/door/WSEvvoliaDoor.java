/*
 * Client-side helper for a game: it talks to a remote SOAP service for notices, server variables,
 * gifts, ads, item logs, rankings and a charge list, keeps the current ad and charge images in a
 * private app directory, and opens a store, web or intent screen when an ad or charge entry is
 * clicked. EvvoliaSetUserInfo must run first, because it fills the static directory, platform,
 * test flag and encoded user info that every request and file path uses. Each public request call
 * sets its volatile busy flag and starts a worker thread that builds the SOAP request with ksoap2,
 * parses the answer into an MX_ result object and clears the flag in a finally block. The calling
 * thread then waits on a second polling thread. A second call made while its flag is still set is
 * refused with RET -1.
 */
package com.evvolia.door;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.evvolia.act.ActEvvoliaCharge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WSEvvoliaDoor {
	// Game Info
	private static String END_POINT_URL = FileUtil.decodePassword("", ""); // URL
	/**
	 * Set by EvvoliaSetUserInfo; it is sent as PLATFORM by the ads and charge list workers and
	 * chooses the store branch in ChargeClicked and AdsClicked.
	 */
	private static int msPLATFORM;
	/**
	 * Sent as USERINFO with every request; it stays null until EvvoliaSetUserInfo has run.
	 */
	private static String msUSERINFO;
	/**
	 * Sent as TESTMODE with every request and also decides whether EvvoliaSetUserInfo encodes the
	 * user info or passes it as plain text.
	 */
	private static boolean msTESTMODE = false;

	/**
	 * Prefix of each downloaded charge image file in msDir; ChargeImageFilename appends the charge
	 * id to it.
	 */
	private static final String msChargeImageFile = "_charge_image_";

	// Web Service Info
	protected static final String NAMESPACE = "http://door.evvolia.net/";
	protected static final String METHOD_DOOR = "EvvoliaDoorInfo";
	protected static final String METHOD_VARGET = "EvvoliaVarGet";
	protected static final String METHOD_NOTIFYGET = "EvvoliaNotifyGet";
	protected static final String METHOD_GIFTGET = "EvvoliaGiftGet";
	protected static final String METHOD_GIFTRECEIVED = "EvvoliaGiftReceived";
	protected static final String METHOD_ADSGET = "EvvoliaAdsGet";
	protected static final String METHOD_ADSCLICKLOG = "EvvoliaAdsClickLog";
	protected static final String METHOD_ITEMLOG = "EvvoliaItemLog";
	protected static final String METHOD_RANKREGISTER = "EvvoliaRankRegister";
	protected static final String METHOD_RANKNEXT = "EvvoliaRankNext";
	protected static final String METHOD_CHARGELIST = "EvvoliaChargeList";
	protected static final String METHOD_CHARGECLICKLOG = "EvvoliaChargeReceiveLog";
	protected static final String METHOD_RANKREGISTERONEDAY = "EvvoliaRankRegisterOneDay";
	protected static final String METHOD_RANKNEXTONEDAY = "EvvoliaRankNextOneDay";
	/**
	 * Each SOAP action is the namespace string followed by the method name; a worker builds its
	 * SoapObject with the method name and passes the matching action to transport.call, so the two
	 * must be changed together.
	 */
	protected static final String SOAP_ACTION_DOOR = NAMESPACE + METHOD_DOOR;
	protected static final String SOAP_ACTION_VARGET = NAMESPACE + METHOD_VARGET;
	protected static final String SOAP_ACTION_NOTIFYGET = NAMESPACE + METHOD_NOTIFYGET;
	protected static final String SOAP_ACTION_GIFTGET = NAMESPACE + METHOD_GIFTGET;
	protected static final String SOAP_ACTION_GIFTRECEIVED = NAMESPACE + METHOD_GIFTRECEIVED;
	protected static final String SOAP_ACTION_ADSGET = NAMESPACE + METHOD_ADSGET;
	protected static final String SOAP_ACTION_ADSCLICKLOG = NAMESPACE + METHOD_ADSCLICKLOG;
	protected static final String SOAP_ACTION_ITEMLOG = NAMESPACE + METHOD_ITEMLOG;
	protected static final String SOAP_ACTION_RANKREGISTER = NAMESPACE + METHOD_RANKREGISTER;
	protected static final String SOAP_ACTION_RANKNEXT = NAMESPACE + METHOD_RANKNEXT;
	protected static final String SOAP_ACTION_CHARGELIST = NAMESPACE + METHOD_CHARGELIST;
	protected static final String SOAP_ACTION_CHARGECLICKLOG = NAMESPACE + METHOD_CHARGECLICKLOG;
	protected static final String SOAP_ACTION_RANKREGISTERONEDAY = NAMESPACE + METHOD_RANKREGISTERONEDAY;
	protected static final String SOAP_ACTION_RANKNEXTONEDAY = NAMESPACE + METHOD_RANKNEXTONEDAY;

	// Logcat Tag
	private final static String msLogTag = "EvvoliaDoor";

	// PLATFORM
	public static final int PLATFORM_TSTORE = 1;
	/**
	 * These values are compared against msPLATFORM in ChargeClicked and AdsClicked; any other
	 * platform value, 2 included, starts no store activity for the search and item kinds.
	 */
	public static final int PLATFORM_OLLEH = 3;
	public static final int PLATFORM_OZSTORE = 4;
	public static final int PLATFORM_GOOGLEMARKET = 5;

	// ADSKIND
	public static final int ADSKIND_WEB = 1;
	/**
	 * WEB and INTENT open COMMAND as a URI through ACTION_VIEW, while SEARCH and ITEM hand COMMAND
	 * to callShop for the configured store.
	 */
	public static final int ADSKIND_SEARCH = 2;
	public static final int ADSKIND_ITEM = 3;
	public static final int ADSKIND_INTENT = 4;

	// Time Wait
	public static final int TIME_CNT = 25;
	/**
	 * A waiter sleeps 200 ms per round for at most TIME_CNT rounds, which is 25 × 200 = 5000 ms,
	 * so the 7000 ms join cap is normally not reached and a caller blocks about 5 s at most.
	 */
	public static final int TIME_WAIT = 7000;

	// Return Class
	public static class MX_RESULT {
		// result
		public int RET;
		/**
		 * RET is -1 when the call was refused because the same request was still running, or when
		 * starting a thread threw; otherwise it holds what the worker parsed, or 0 if the worker
		 * had not finished when the caller returned. RETSTRING holds the server message or the
		 * exception text, and stays null on a refused call.
		 */
		public String RETSTRING;
	}
	/**
	 * Combined answer of EvvoliaDoorInfo: a notice, the requested server variables, one gift and
	 * one ad. It is filled in by DoorInfoTask on the worker thread.
	 */
	public static class MX_DOORINFO extends MX_RESULT {
		public long NOTIFYID;
		public String NOTIFY;
		public Map<String, String> VARLIST;
		public MX_GIFT GIFT;
		public MX_ADS ADS;

		/**
		 * Builds a debug text that always contains the header line; the notice line appears only
		 * when NOTIFYID is positive, the ad line only when ADS is set, and the gift line only when
		 * GIFT is set with a positive GIFTID.
		 */
		public String toString()
		{
			String strOut = "";

			strOut = strOut + "<<DOORINFO>>\n";

			if(NOTIFYID > 0) {
				strOut = strOut + "<공지사항> id(" + NOTIFYID + ") " + NOTIFY + "\n";
			}
			if(ADS != null) {
				strOut = strOut + "" + ADS.ID + " Kind: " + ADS.ADSKIND + " " + ADS.COMMAND + "\n";
			}
			if(GIFT != null && GIFT.GIFTID > 0) {
				strOut = strOut + GIFT.toString() + "\n";
			}

			return strOut;
		}
	}

	/**
	 * Result of EvvoliaVarGet: VARLIST maps every requested variable name to its server value, or
	 * to null when the server sent none.
	 */
	public static class MX_VARLIST extends MX_RESULT {

		public Map<String, String> VARLIST;

	}

	/**
	 * One gift entry as parsed by _Gift; DATEREG is null when the server date is missing or fails
	 * to parse.
	 */
	public static class MX_GIFT {
		public long GIFTID;
		public String GIFT;					//사은품 이름
		public String COMMENT;					//사은품 코멘트 (백화점상품권, 만원권 등..)
		public Date DATEREG;

		/**
		 * Returns an empty string when GIFTID is not positive, so callers can print a gift without
		 * checking it first.
		 */
		public String toString()
		{
			String strOut = "";

			if(GIFTID > 0) {
				strOut = strOut + "<GIFT> id(" + GIFTID + ") GIFT(" + GIFT + ") COMMENT(" + COMMENT + ")";
			}

			return strOut;
		}
	}

	/**
	 * GIFT is allocated with exactly COUNT slots; a slot stays null when the server's gift list
	 * held fewer entries or an entry failed to parse.
	 */
	public static class MX_GIFTLIST extends MX_RESULT {
		public int COUNT;
		public MX_GIFT[] GIFT;
	}

	/**
	 * One ad as sent by the server and read by _Ads. IMAGEFILE is the URL that _AdsSave downloads;
	 * WIDTH and HEIGHT are only copied from the answer.
	 */
	public static class MX_ADS {
		public long ID;
		public int PLATFORM;
		public int AGELIMIT;
		public int ENABLE;

		public int ADSKIND;
		public String COMMAND;
		public String INFO;

		public int WIDTH;
		public int HEIGHT;
		public String IMAGEFILE;
	}

	/**
	 * ADSLIST has COUNT slots and is filled by AdsGetTask in server order.
	 */
	public static class MX_ADSLIST extends MX_RESULT {
		public int COUNT;
		public MX_ADS[] ADSLIST;
	}

	/**
	 * One entry of the charge list as read by _Charge. ID names its image file through
	 * ChargeImageFilename, and IMAGEFILE is the URL that ChargeGetImage downloads.
	 */
	public static class MX_CHARGE {
		public long ID;
		public int PLATFORM;
		public int AGELIMIT;
		public int ENABLE;

		public int ADSKIND;
		public String COMMAND;
		public String TITLE;
		public String INFO;
		public int POINT;
		public String PACKAGE;
		public String IMAGEFILE;
	}

	/**
	 * CHARGELIST has COUNT slots; a slot stays null when reading that single entry threw, because
	 * the worker skips failed entries and goes on with the rest.
	 */
	public static class MX_CHARGELIST extends MX_RESULT {
		public int COUNT;
		public MX_CHARGE[] CHARGELIST;
	}

	/**
	 * Ad rebuilt from local files by AdsLoadLocal rather than from a server answer: IMAGEFILE is
	 * the local absolute path and IMAGE is the decoded bitmap.
	 */
	public static class MX_ADSINFO {
		public long ID;
		public int ADSKIND;
		public String COMMAND;
		public String INFO;

		public String IMAGEFILE;
		public Bitmap IMAGE;

		/**
		 * Maps ADSKIND to a label for debug output; any value outside 1 to 4 prints as unknown.
		 */
		public String toString()
		{
			String kindStr = "unknown";
			switch(ADSKIND) {
			case ADSKIND_WEB: kindStr = "Web"; break;
			case ADSKIND_SEARCH: kindStr = "Market Search"; break;
			case ADSKIND_ITEM: kindStr = "Market Item"; break;
			case ADSKIND_INTENT: kindStr = "Intent View"; break;
			default: break;
			}

			return "" + ID + ") kind(" + kindStr + ") cmd(" + COMMAND + ") info(" + INFO + ")";
		}


        /**
         * Recycles the bitmap when the garbage collector finalizes this object, so a caller that
         * still needs the image must keep its own reference to this MX_ADSINFO.
         */
        @Override
        protected void finalize() throws Throwable {
             if ( IMAGE != null ) IMAGE.recycle();
             super.finalize();
        }
	}

	/**
	 * One ranking row as read by _Rank; numbers that are missing or fail to parse come back as 0,
	 * and strings come back as null.
	 */
	public static class MX_RANK {
		public long RANKORDER;					//순위
		public String PHONENUMBER;				//핸드폰번호
		public long SCORE1;						//스코어1
		public long SCORE2;						//스코어2
		public int DATA1;						//자유스코어 1
		public int DATA2;						//자유스코어 2
		public String STRDATA;					//문자열데이터
		public Date REGDATE;

		public String toString()
		{
			String strOut = "";

			strOut = strOut + "<<RANK>>\norder(" + RANKORDER + ") phone(" + PHONENUMBER + ") score1(" + SCORE1 + ") score2(" + SCORE2 + ") strdata(" + STRDATA + ")";

			return strOut;
		}
	}

	/**
	 * Has the same RET and RETSTRING fields as MX_RESULT without extending it. When RET is not 1,
	 * or COUNT is 0 or less, RANKLIST stays null.
	 */
	public static class MX_RANKLIST {
		public int RET;
		public String RETSTRING;

		public long MYRANK;
		public long TOTAL;
		public int COUNT;
		public MX_RANK[] RANKLIST;

		/**
		 * Walks the first COUNT rows, which relies on _RankList allocating RANKLIST whenever COUNT
		 * is positive.
		 */
		public String toString()
		{
			String strOut = "";

			strOut = strOut + "<<RANKLIST>>\n<MyRank> " + MYRANK + "\n";

			for(int i=0; i<COUNT; ++i) {
				strOut = strOut + RANKLIST[i].toString() + "\n";
			}

			return strOut;
		}

	}

	// busy flags of the running requests
	protected static volatile boolean bEvvoliaDoorInfo = false;
	/**
	 * Each flag is set by its public call before the worker starts and cleared in the worker's
	 * finally block; while a flag is true, another call of that request is refused. volatile lets
	 * the waiter thread and the caller see the worker's clear.
	 */
	protected static volatile boolean bEvvoliaNotifyGet = false;
	protected static volatile boolean bEvvoliaVarGet = false;
	protected static volatile boolean bEvvoliaGiftGet = false;
	protected static volatile boolean bEvvoliaGiftReceived = false;
	protected static volatile boolean bEvvoliaAdsGet = false;
	protected static volatile boolean bEvvoliaAdsClickLog = false;
	protected static volatile boolean bEvvoliaItemLog = false;
	protected static volatile boolean bEvvoliaRankRegister = false;
	protected static volatile boolean bEvvoliaRankNext = false;
	protected static volatile boolean bEvvoliaChargeList = false;
	protected static volatile boolean bEvvoliaChargeReceiveLog = false;
	protected static volatile boolean bEvvoliaRankRegisterOneDay = false;
	protected static volatile boolean bEvvoliaRankNextOneDay = false;

	// rank results handed over by the worker threads
	protected static MX_RANKLIST EvvoliaRankNextList = null;
	/**
	 * Rank workers store their parsed list here instead of in the caller's object, and the caller
	 * picks it up only if the matching busy flag has already been cleared.
	 */
	protected static MX_RANKLIST EvvoliaRankNextOneDayList = null;
	protected static MX_RANKLIST EvvoliaRankRegisterList = null;
	protected static MX_RANKLIST EvvoliaRankRegisterOneDayList = null;

	/**
	 * Must be called before any request or file call, since it sets msDir, the platform, the test
	 * flag and the user info that all of them read. It also copies the platform and test flag into
	 * ChargeDatabase.
	 */
	public static final void EvvoliaSetUserInfo(Context cs, String userPhoneNumber, int nPlatformType, String gameInfo, boolean bTestMode) {
		// The private directory holds every ad and charge file; if this line never runs, msDir
		// stays null and those files are resolved against the process's working directory instead.
		msDir = cs.getDir(msAdsDir, Context.MODE_PRIVATE);

		// 테스트 모드
		msTESTMODE = bTestMode;

		// 마켓타입 설정
		msPLATFORM = nPlatformType;

		// Joins phone, platform and game info with '#'; for example phone "1", platform 1 and game
		// info "abc" give "1#1#abc".
		String gameInfo2 = userPhoneNumber + "#" + nPlatformType + "#" + gameInfo + "";
		ChargeDatabase.msTestMode = bTestMode;
		ChargeDatabase.msPlatform = nPlatformType;

		if(msTESTMODE) {
			msUSERINFO = gameInfo2;
		} else {
			// 비테스트 모드
			String gameKey = "";
			// Outside test mode, each byte is XORed in place with the key byte at position i
			// modulo the key length, so the key repeats over the whole text.
			byte[] ba1 = gameInfo2.getBytes();
			byte[] ba2 = gameKey.getBytes();
			for(int i=0; i<ba1.length; ++i) {
				ba1[i] = (byte) (ba1[i] ^ ba2[i % ba2.length]);
			}
			// Base64 turns the XORed bytes into text that can be sent as a SOAP string property.
			msUSERINFO = Base64.encode(ba1);
		}
	}

	/**
	 * Refreshes the charge list off the caller's thread; the completion runnable runs on that
	 * background thread, so any UI work inside it must be posted back to the main thread by the
	 * caller.
	 */
	public static final void ChargeRefresh(final Context context, final int maxCount, final Runnable chargeCompleteRunnable) {
		// reload the charge list in the background, then notify the caller
		new Thread(new Runnable() {
			public void run() {
				// Blocks this background thread for up to the waiter time, and also covers the
				// image downloads and the ChargeDatabase save done by the worker.
				EvvoliaChargeList(context, maxCount);

				if(chargeCompleteRunnable != null) {
					chargeCompleteRunnable.run();
				}
			}
		}).start();
	}

	/**
	 * Builds the file name of a charge image from its id; for example id 42 gives a name starting
	 * with _charge_image_42, and both ChargeLoadImage and ChargeGetImage depend on this to find
	 * the same file.
	 */
	public static final String ChargeImageFilename(long id) {
		return msChargeImageFile + id + (msTESTMODE ? "" : "");
	}

	/**
	 * Returns null when the image file does not exist yet, when decoding fails, or when reading
	 * throws.
	 */
	public static final Bitmap ChargeLoadImage(long id) {
		Bitmap bitmap = null;

		try {
			File imageFile = new File(msDir, ChargeImageFilename(id));

			if(imageFile.exists()) {
				InputStream in = new FileInputStream(imageFile);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Downloads a charge image once: it returns false when the file is already present or the
	 * download fails, and returns true only when a new file has been fully written.
	 */
	public static final boolean ChargeGetImage(long chargeID, String strURL) {
		try {
			File imageFile = new File(msDir, ChargeImageFilename(chargeID));

			if(imageFile.exists()) {
				return false;
			}

			URL url = new URL(strURL);
			// Copies the stream in 1024-byte blocks until read returns -1; both streams are closed
			// by try-with-resources before the catch below runs.
			try(InputStream in = url.openStream(); OutputStream out = new FileOutputStream(imageFile)) {
				byte[] buf = new byte[1024];
				int len;
				while((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.flush();
			}
			catch(Exception e) {
				// a partial download is not kept, so the next call fetches the image again
				imageFile.delete();
				throw e;
			}
			return true;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Opens the charge screen; its result comes back through the parent's onActivityResult with
	 * request_code, and a failed start is only printed.
	 */
	public static final void ChargeActivity(Activity parent, int request_code) {
		try {
			parent.startActivityForResult(new Intent(parent, ActEvvoliaCharge.class), request_code);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the completion state kept by ChargeDatabase for this context.
	 */
	public static final int ChargeCheckComplete(Context context) {
		return ChargeDatabase.ChargeCheckCompleted(context);
	}

	/**
	 * Acts on a clicked charge entry according to its kind; unlike AdsClicked, it sends no click
	 * log.
	 */
	public static final void ChargeClicked(Context context, long chargeID, int adskind, String command) {
		switch(adskind) {
		case ADSKIND_WEB: {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(command));
				try {
					context.startActivity(intent);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// A search entry starts the store search and then falls into the item case, so the product
		// screen for the same command is started right after it.
		case ADSKIND_SEARCH:
			switch(msPLATFORM) {
				case PLATFORM_TSTORE: context.startActivity(callShop.shopSearchSK(command)); break;
				case PLATFORM_OLLEH: context.startActivity(callShop.shopSearchKT(command)); break;
				case PLATFORM_OZSTORE: context.startActivity(callShop.shopSearchLG(context, command)); break;
				case PLATFORM_GOOGLEMARKET: context.startActivity(callShop.shopSearchGoogle(command)); break;
			}
			/* No Break */
		case ADSKIND_ITEM:
			switch(msPLATFORM) {
				case PLATFORM_TSTORE: context.startActivity(callShop.shopProductSK(context, command)); break;
				case PLATFORM_OLLEH: context.startActivity(callShop.shopProductKT(command)); break;
				case PLATFORM_OZSTORE: context.startActivity(callShop.shopProductLG(context, command)); break;
				case PLATFORM_GOOGLEMARKET: context.startActivity(callShop.shopProductGoogle(command)); break;
			}
			break;
		// Any other adskind value matches no case and does nothing.
		case ADSKIND_INTENT:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(command));
			try {
				context.startActivity(intent);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Name of the private app directory that holds ad and charge files; AdsLoadLocal looks it up
	 * again through its own context.
	 */
	private static final String msAdsDir = "evvolia_ads";
	private static final String msAdsImageFile = "_ads_image_";
	private static final String msAdsCurrentFile = "";
	private static final String msAdsInfoFile = "";
	/**
	 * Set by EvvoliaSetUserInfo and read by all ad and charge file helpers.
	 */
	private static File msDir = null;
	
	/**
	 * Deletes the current-ad pointer file, after which AdsLoadLocal returns null until _AdsSave
	 * writes a new one. A delete failure is ignored.
	 */
	private static final void _AdsClear() {
		try {
			new File(msDir, msAdsCurrentFile).delete();
		}
		catch(Exception e) {
		}
	}
	
	/**
	 * Stores an ad for offline display in three files: the image, kept once per id, then an info
	 * file for that id, then the pointer naming the current ad. A null ad leaves the previously
	 * saved ad in place.
	 */
	private static final void _AdsSave(final MX_ADS ads) {
		if(ads == null) return;

		try {
			File imageFile = new File(msDir, msAdsImageFile + ads.ID + (msTESTMODE ? ""  : ""));

			// download the image once
			if(imageFile.exists() == false) {
				try {
					URL url = new URL(ads.IMAGEFILE);
					try(InputStream in = url.openStream(); OutputStream out = new FileOutputStream(imageFile)) {
						byte[] buf = new byte[1024];
						int len;
						while((len = in.read(buf)) != -1) {
							out.write(buf, 0, len);
						}
						out.flush();
					}
				}
				catch(Exception e) {
					imageFile.delete();
					e.printStackTrace();
				}
			}

			// ads info: kind#command#info#
			File infoFile = new File(msDir, "" + ads.ID);
			{
				// Fields are written in the order kind, command, info, each followed by '#'. For
				// example kind 1 with command X and info Y gives 1#X#Y#, and a null field is
				// written as the text null.
				String strOut = "";
				strOut += "" + ads.ADSKIND + "#";
				strOut += "" + ads.COMMAND + "#";
				strOut += "" + ads.INFO + "#";

				OutputStream out = new FileOutputStream(infoFile, false);
				out.write(strOut.getBytes());
				out.close();
			}

			// current ads id
			File currentFile = new File(msDir, msAdsCurrentFile);
			{
				// The pointer holds the id followed by '#', for example 17#, and is written after
				// the info file, so by the time it names an ad that ad's info file is already on
				// disk.
				String strOut = "";
				strOut += "" + ads.ID + "#";

				OutputStream out = new FileOutputStream(currentFile, false);
				out.write(strOut.getBytes());
				out.close();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts on a locally loaded ad; for the web and intent kinds the click is logged only after
	 * startActivity has returned without throwing.
	 */
	public static final void AdsClicked(Context context, MX_ADSINFO ads) 
	{
		switch(ads.ADSKIND) {
		case ADSKIND_WEB: {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads.COMMAND));
				try {
					context.startActivity(intent);

					// EvvoliaAdsClickLog blocks for up to the waiter time, so it runs on its own
					// thread to keep this caller, usually the UI thread, from blocking.
					new Thread(new Runnable() {
						public void run() {
							EvvoliaAdsClickLog(ads.ID);
						}
					}).start();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Search and item clicks are not logged; as in ChargeClicked, a search falls through and
		// also starts the product screen.
		case ADSKIND_SEARCH:
			switch(msPLATFORM) {
				case PLATFORM_TSTORE: context.startActivity(callShop.shopSearchSK(ads.COMMAND)); break;
				case PLATFORM_OLLEH: context.startActivity(callShop.shopSearchKT(ads.COMMAND)); break;
				case PLATFORM_OZSTORE: context.startActivity(callShop.shopSearchLG(context, ads.COMMAND)); break;
				case PLATFORM_GOOGLEMARKET: context.startActivity(callShop.shopSearchGoogle(ads.COMMAND)); break;
			}
			/* No Break */
		case ADSKIND_ITEM:
			switch(msPLATFORM) {
				case PLATFORM_TSTORE: context.startActivity(callShop.shopProductSK(context, ads.COMMAND)); break;
				case PLATFORM_OLLEH: context.startActivity(callShop.shopProductKT(ads.COMMAND)); break;
				case PLATFORM_OZSTORE: context.startActivity(callShop.shopProductLG(context, ads.COMMAND)); break;
				case PLATFORM_GOOGLEMARKET: context.startActivity(callShop.shopProductGoogle(ads.COMMAND)); break;
			}
			break;
		case ADSKIND_INTENT:
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ads.COMMAND));
			try {
				context.startActivity(intent);

				new Thread(new Runnable() {
					public void run() {
						EvvoliaAdsClickLog(ads.ID);
					}
				}).start();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Rebuilds the current ad from the files written by _AdsSave. It returns null when the
	 * pointer, image or info file is missing, when the id is not positive, when the image does not
	 * decode, when fewer than three info fields are present, or when anything throws.
	 */
	public static final MX_ADSINFO AdsLoadLocal(Context context) {
		try {
			// current ads id
			File currentFile = new File(context.getDir(msAdsDir, Context.MODE_PRIVATE), msAdsCurrentFile);
			// No pointer file means no ad has been saved yet, or _AdsClear removed it.
			if(currentFile.exists() == false) {
				return null;
			}
			InputStream in = new FileInputStream(currentFile);
			// The whole file is read with one read call into a buffer the size of the file; the
			// pointer is only a few bytes long.
			byte[] ba1 = new byte[(int)currentFile.length()];
			in.read(ba1);
			in.close();

			String strInput = "";
			CharsetDecoder cd = Charset.defaultCharset().newDecoder();
			CharBuffer cb = cd.decode(ByteBuffer.wrap(ba1, 0, ba1.length));
			strInput = cb.toString();
			
			// For the pointer text 17#, split gives the single field "17".
			String []ar = strInput.split("#");
			if(ar.length < 1) {
				return null;
			}
			else {
				// A non-numeric id throws NumberFormatException, which the outer catch turns into
				// a null result.
				long adsID = Long.parseLong(ar[0]);
				if(adsID <= 0) {
					return null;
				}
			}
			long adsID = Long.parseLong(ar[0]);
			
			// image
			Bitmap bitmap = null;
			// Same name scheme as _AdsSave, so an image saved there is found here by id.
			File imageFile = new File(context.getDir(msAdsDir, Context.MODE_PRIVATE), msAdsImageFile + adsID + (msTESTMODE ? "" : ""));
			String strImageFile = imageFile.getAbsolutePath();
			if(imageFile.exists() == false) {
				return null;
			}
			{
				in = new FileInputStream(imageFile);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();

				if(bitmap == null) {
					return null;
				}
				
				// Replaces the decoded bitmap with an ARGB_8888 immutable copy and recycles the
				// original, so only the copy is kept in MX_ADSINFO.IMAGE.
				Bitmap bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, false);
				bitmap.recycle();
				bitmap = bitmap2;
			}
			
			// Info
			File infoFile = new File(context.getDir(msAdsDir, Context.MODE_PRIVATE), msAdsInfoFile + adsID);
			// The info file is written by _AdsSave for the same id; without it the image alone is
			// not enough to act on a click.
			if(infoFile.exists() == false) {
				return null;
			}
			in = new FileInputStream(infoFile);
			ba1 = new byte[(int)infoFile.length()];
			in.read(ba1);
			in.close();

			strInput = "";
			cd = Charset.defaultCharset().newDecoder();
			cb = cd.decode(ByteBuffer.wrap(ba1, 0, ba1.length));
			strInput = cb.toString();
			
			// split drops trailing empty fields, so 1#X#Y# gives three fields, while 1#X## with an
			// empty info gives only two and the method returns null.
			ar = strInput.split("#");
			if(ar.length < 3) {
				return null;
			}
			
			// A command that itself contains '#' shifts the fields, because the format has no
			// escaping.
			int adskind = Integer.parseInt(ar[0]);
			String command = ar[1];
			String info = ar[2];
			
			MX_ADSINFO ads = new MX_ADSINFO();
			// This is the local absolute path of the cached image, not the download URL that
			// MX_ADS.IMAGEFILE holds.
			ads.IMAGEFILE = strImageFile;
			ads.IMAGE = bitmap;
			ads.ID = adsID;
			ads.ADSKIND = adskind;
			ads.COMMAND = command;
			ads.INFO = info;
			
			return ads;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Returns the property's text, or null when the property is missing, is null, or when ks
	 * itself is null, because the exception is swallowed.
	 */
	private static final String _String(SoapObject ks, String name) {
		try {
			Object o = ks.getProperty(name);
			if(o != null)
				return o.toString();
		}
		catch(Exception e) {
		}
		return null;
	}

	/**
	 * Returns 0 when the property is missing or is not an integer, so a caller cannot tell 0 apart
	 * from a failure.
	 */
	private static final int _Int(SoapObject ks, String name) {
		try {
			Object o = ks.getProperty(name);
			if(o != null)
				return Integer.parseInt(o.toString());
		}
		catch(Exception e) {
		}
		return 0;
	}

	/**
	 * Same rule as _Int for long values: 0 on a missing property or a parse failure.
	 */
	private static final long _Long(SoapObject ks, String name) {
		try {
			Object o = ks.getProperty(name);
			if(o != null)
				return Long.parseLong(o.toString());
		}
		catch(Exception e) {
		}
		return 0;
	}

	/**
	 * Returns null when the property is missing or is not a SoapObject, since the
	 * ClassCastException is swallowed as well.
	 */
	private static final SoapObject _Object(SoapObject ks, String name) {
		try {
			return (SoapObject)ks.getProperty(name);
		}
		catch(Exception e) {
		}
		return null;
	}

	// each name of the comma-separated varList, read from the VARLIST element
	private static final Map<String, String> _VarList(SoapObject ks, String varList) {
		// For varList "a,b" the map gets keys a and b with their VARLIST values; a missing VARLIST
		// element makes every value null, because _String catches the failure on a null object.
		SoapObject vars = _Object(ks, "VARLIST");
		Map<String, String> map = new HashMap<String, String>();
		for(String name : varList.split(",")) {
			map.put(name, _String(vars, name));
		}
		return map;
	}

	private static final SimpleDateFormat iso8601fmt = new SimpleDateFormat("");

	// dates without fraction get ".000" appended before parsing
	private static final Date _Date(SoapObject ks, String name) {
		// Returns null when the property is missing or fails to parse with iso8601fmt.
		try {
			Object o = ks.getProperty(name);
			if(o != null) {
				String ddd = o.toString();

				// Text that begins with 000 or already has a fraction is parsed as is; any other
				// timestamp gets .000 appended so it has the fraction the format expects.
				if(ddd.startsWith("000") || ddd.contains(".")) {
					ddd = "" + ddd;
				}
				else {
					ddd = "" + ddd + ".000";
				}

				return iso8601fmt.parse(ddd);
			}
		}
		catch(Exception e) {
		}
		return null;
	}

	/**
	 * Builds an MX_ADS from one ad element; the number helpers turn missing fields into 0 and the
	 * string helper turns them into null, so a partial element still gives an object.
	 */
	private static final MX_ADS _Ads(SoapObject ks) {
		if(ks == null) return null;

		MX_ADS ads = new MX_ADS();
		ads.ID = _Long(ks, "");
		ads.PLATFORM = _Int(ks, "PLATFORM");
		ads.AGELIMIT = _Int(ks, "AGELIMIT");
		ads.ENABLE = _Int(ks, "ENABLE");
		ads.ADSKIND = _Int(ks, "ADSKIND");
		ads.COMMAND = _String(ks, "COMMAND");
		ads.INFO = _String(ks, "INFO");
		ads.WIDTH = _Int(ks, "WIDTH");
		ads.HEIGHT = _Int(ks, "HEIGHT");
		ads.IMAGEFILE = _String(ks, "IMAGEFILE");

		return ads;
	}

	/**
	 * Builds an MX_CHARGE from one charge element, with the same 0 or null defaults for missing
	 * fields as _Ads.
	 */
	private static final MX_CHARGE _Charge(SoapObject ks) {
		if(ks == null) return null;

		MX_CHARGE charge = new MX_CHARGE();
		charge.ID = _Long(ks, "");
		charge.PLATFORM = _Int(ks, "PLATFORM");
		charge.AGELIMIT = _Int(ks, "AGELIMIT");
		charge.ENABLE = _Int(ks, "ENABLE");
		charge.ADSKIND = _Int(ks, "ADSKIND");
		charge.COMMAND = _String(ks, "COMMAND");
		charge.TITLE = _String(ks, "TITLE");
		charge.INFO = _String(ks, "INFO");
		charge.POINT = _Int(ks, "POINT");
		charge.PACKAGE = _String(ks, "PACKAGE");
		charge.IMAGEFILE = _String(ks, "IMAGEFILE");

		return charge;
	}

	/**
	 * Builds an MX_GIFT from one gift element; it returns null only when the element itself is
	 * null.
	 */
	private static final MX_GIFT _Gift(SoapObject ks) {
		if(ks == null) return null;

		MX_GIFT gift = new MX_GIFT();
		gift.GIFTID = _Long(ks, "GIFTID");
		gift.GIFT = _String(ks, "GIFT");					//사은품 이름
		gift.COMMENT = _String(ks, "COMMENT");					//사은품 코멘트 (백화점상품권, 만원권 등..)
		gift.DATEREG = _Date(ks, "DATEREG");

		return gift;
	}

	/**
	 * Builds one ranking row; missing numbers become 0 and a missing REGDATE becomes null.
	 */
	private static final MX_RANK _Rank(SoapObject ks) {
		if(ks == null) return null;

		MX_RANK rank = new MX_RANK();
		rank.RANKORDER = _Long(ks, "RANKORDER");	//순위
		rank.PHONENUMBER = _String(ks, "PHONENUMBER");		//핸드폰번호
		rank.SCORE1 = _Long(ks, "SCORE1");
		rank.SCORE2 = _Long(ks, "SCORE2");
		rank.DATA1 = _Int(ks, "DATA1");
		rank.DATA2 = _Int(ks, "DATA2");
		rank.STRDATA = _String(ks, "STRDATA");
		rank.REGDATE = _Date(ks, "REGDATE");

		return rank;
	}

	/**
	 * Returns null for a null response; rank callers can therefore hand a null list back to their
	 * own caller.
	 */
	private static final MX_RANKLIST _RankList(SoapObject ks) {
		if(ks == null) return null;

		MX_RANKLIST rl = new MX_RANKLIST();
		rl.RET = _Int(ks, "");

		// Only RET equal to 1 counts as success; any other value keeps just the message and leaves
		// the counts at 0.
		if(rl.RET != 1) {
			rl.RETSTRING = _String(ks, "RETSTRING");
			return rl;
		}

		rl.MYRANK = _Long(ks, "MYRANK");
		rl.TOTAL = _Long(ks, "TOTAL");
		rl.COUNT = _Int(ks, "COUNT");

		// No rows means RANKLIST is left null, which MX_RANKLIST.toString tolerates because it
		// loops over COUNT.
		if(rl.COUNT <= 0) {
			return rl;
		}

		rl.RANKLIST = new MX_RANK[rl.COUNT];

		// Rows are read by index from the RANKLIST element; fewer children than COUNT makes
		// getProperty throw, which reaches the task's catch and becomes a RET -1 list.
		SoapObject rankList = (SoapObject)ks.getProperty("RANKLIST");

		for(int i=0; i<rl.COUNT; ++i) {
			rl.RANKLIST[i] = _Rank((SoapObject)rankList.getProperty(i));
		}

		return rl;
	}

	// Waiters: poll the busy flag every 200 ms, at most TIME_CNT times
	static class DoorInfoWaiter implements Runnable {
		/**
		 * Returns as soon as the flag is cleared; otherwise it sleeps through rounds i = 0 to 24
		 * and stops after the 25th sleep, which is 5000 ms.
		 */
		public void run() {
			try
			{            
				for(int i = 0; ; ++i) {
					if(bEvvoliaDoorInfo == false) break;

					Thread.sleep(200);

					// Checking i + 1 after the sleep makes the count of sleeps, not of checks,
					// equal TIME_CNT.
					if(i + 1 == TIME_CNT) {
						break;
					}
				}
			}
			catch(Exception e) {
			}
		}
	}

	/**
	 * Same polling rule as DoorInfoWaiter, applied to the notice request flag.
	 */
	static class NotifyGetWaiter implements Runnable {
		public void run() {
			try
			{            
				for(int i = 0; ; ++i) {
					if(bEvvoliaNotifyGet == false) break;

					Thread.sleep(200);

					if(i + 1 == TIME_CNT) {
						break;
					}
				}
			}
			catch(Exception e) {
			}
		}
	}

	/**
	 * Same polling rule, applied to the variable request flag.
	 */
	static class VarGetWaiter implements Runnable {
		public void run() {
			try
			{            
				for(int i = 0; ; ++i) {
					if(bEvvoliaVarGet == false) break;

					Thread.sleep(200);

					if(i + 1 == TIME_CNT) {
						break;
					}
				}
			}
			catch(Exception e) {
			}
		}
	}


	/**
	 * Same polling rule, applied to the gift list flag.
	 */
	static class GiftGetWaiter implements Runnable {
		public void run() {
			try
			{            
				for(int i = 0; ; ++i) {
					if(bEvvoliaGiftGet == false) break;

					Thread.sleep(200);

					if(i + 1 == TIME_CNT) {
						break;
					}
				}
			}
			catch(Exception e) {
			}
		}
	}

	/**
	 * Same polling rule, applied to the gift received flag.
	 */
	static class GiftReceivedWaiter implements Runnable {
		public void run() {
			try
			{            
				for(int i = 0; ; ++i) {
					if(bEvvoliaGiftReceived == false) break;

					Thread.sleep(200);

					if(i + 1 == TIME_CNT) {
						break;
					}
				}
			}
			catch(Exception e) {
			}
		}
	}

	/**
	 * Same polling rule, applied to the ad list flag.
	 */
	static class AdsGetWaiter implements Runnable {
		public void run() {
			try
			{            
				for(int i = 0; ; ++i) {
					if(bEvvoliaAdsGet == false) break;

					Thread.sleep(200);

					if(i + 1 == TIME_CNT) {
						break;
					}
				}
			}
			catch(Exception e) {
			}
		}
	}

	// Workers: send the request, read the answer into the result and clear the busy flag when done
	static class DoorInfoTask implements Runnable {
		/**
		 * The caller's result object is shared with this worker, which writes its fields after the
		 * request; those writes can land after EvvoliaDoorInfo has already returned it.
		 */
		final MX_DOORINFO di;
		final boolean bNotify;
		final boolean bVar;
		final boolean bGift;
		final String varList;
		final int platform;
		final int width;
		final int height;

		DoorInfoTask(MX_DOORINFO di, boolean bNotify, boolean bVar, boolean bGift, String varList, int platform, int width, int height) {
			this.di = di;
			this.bNotify = bNotify;
			this.bVar = bVar;
			this.bGift = bGift;
			this.varList = varList;
			this.platform = platform;
			this.width = width;
			this.height = height;
		}

		/**
		 * Runs on the worker thread: it sends one EvvoliaDoorInfo request, copies the answer into
		 * di, saves the ad to disk, and clears the busy flag whatever happens.
		 */
		public void run() {
			try
			{            
				HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

				// Package the data to be sent
				SoapObject request = new SoapObject(NAMESPACE, METHOD_DOOR);

				request.addProperty("USERINFO", msUSERINFO);
				request.addProperty("NOTIFY", bNotify);
				request.addProperty("VAR", bVar);
				request.addProperty("GIFT", bGift);
				request.addProperty("VARLIST", varList);
				request.addProperty("PLATFORM", platform);
				request.addProperty("WIDTH", width);
				request.addProperty("HEIGHT", height);
				request.addProperty("TESTMODE", msTESTMODE);

				// Create a SoapSerializationEnvelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				// Sets the envelope up for a .NET style service, which affects how ksoap2 writes
				// the request element names.
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Make the remote call
				// envelope is also an out-parameter
				transport.call(SOAP_ACTION_DOOR, envelope);

				// A response that is not a SoapObject throws ClassCastException; the catch only
				// prints it, so di keeps RET 0.
				SoapObject info = (SoapObject)envelope.getResponse();

				// The fields are filled one after another, so a caller that returned early can see
				// some of them set and others not yet set.
				di.RET = _Int(info, "");
				di.RETSTRING = _String(info, "RETSTRING");
				di.NOTIFYID = _Long(info, "NOTIFYID");
				di.NOTIFY = _String(info, "NOTIFY");
				// Only names listed in varList are looked up, in the same comma-separated form
				// that was sent to the server.
				di.VARLIST = _VarList(info, varList);
				di.GIFT = _Gift(_Object(info, "GIFT"));

				// The ad element is cast directly; _Ads returns null when it is null, and _AdsSave
				// then keeps the previously saved ad.
				SoapObject ads = (SoapObject)info.getProperty("ADS");
				di.ADS = _Ads(ads);
				// Saving happens inside the worker before the flag is cleared, so the image
				// download counts toward the caller's wait.
				_AdsSave(di.ADS);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			finally {
				// Clearing in finally means a failed request still frees the flag, so the next
				// call is not refused.
				bEvvoliaDoorInfo = false;
			}
		}
	}

	/**
	 * Sends only the user info and test flag and reads back just RET and RETSTRING into the shared
	 * result.
	 */
	static class NotifyGetTask implements Runnable {
		final MX_RESULT nr;

		NotifyGetTask(MX_RESULT nr) {
			this.nr = nr;
		}

		public void run() {
			try
			{            
				HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

				// Package the data to be sent
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NOTIFYGET);

				request.addProperty("USERINFO", msUSERINFO);
				request.addProperty("TESTMODE", msTESTMODE);

				// Create a SoapSerializationEnvelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Make the remote call
				// envelope is also an out-parameter
				transport.call(SOAP_ACTION_NOTIFYGET, envelope);

				SoapObject info = (SoapObject)envelope.getResponse();

				nr.RET = _Int(info, "");
				nr.RETSTRING = _String(info, "RETSTRING");
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			finally {
				bEvvoliaNotifyGet = false;
			}
		}
	}

	/**
	 * Asks for the listed variables and fills vr with the result and the name-to-value map.
	 */
	static class VarGetTask implements Runnable {
		final MX_VARLIST vr;
		final String varList;

		VarGetTask(MX_VARLIST vr, String varList) {
			this.vr = vr;
			this.varList = varList;
		}

		public void run() {
			try
			{            
				HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

				// Package the data to be sent
				SoapObject request = new SoapObject(NAMESPACE, METHOD_VARGET);

				request.addProperty("USERINFO", msUSERINFO);
				request.addProperty("VARLIST", varList);
				request.addProperty("TESTMODE", msTESTMODE);

				// Create a SoapSerializationEnvelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Make the remote call
				// envelope is also an out-parameter
				transport.call(SOAP_ACTION_VARGET, envelope);

				SoapObject info = (SoapObject)envelope.getResponse();

				vr.RET = _Int(info, "");
				vr.RETSTRING = _String(info, "RETSTRING");
				vr.VARLIST = _VarList(info, varList);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			finally {
				bEvvoliaVarGet = false;
			}
		}
	}

	/**
	 * Reads COUNT gifts by index from the GIFT element into the shared result.
	 */
	static class GiftGetTask implements Runnable {
		final MX_GIFTLIST nr;

		GiftGetTask(MX_GIFTLIST nr) {
			this.nr = nr;
		}

		public void run() {
			try
			{            
				HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

				// Package the data to be sent
				SoapObject request = new SoapObject(NAMESPACE, METHOD_GIFTGET);

				request.addProperty("USERINFO", msUSERINFO);
				request.addProperty("TESTMODE", msTESTMODE);

				// Create a SoapSerializationEnvelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Make the remote call
				// envelope is also an out-parameter
				transport.call(SOAP_ACTION_GIFTGET, envelope);

				SoapObject info = (SoapObject)envelope.getResponse();

				nr.RET = _Int(info, "");
				nr.RETSTRING = _String(info, "RETSTRING");
				nr.COUNT = _Int(info, "COUNT");
				// COUNT 0 gives an empty array; a missing GIFT element with a positive COUNT
				// throws on the first entry, leaving the remaining slots null.
				nr.GIFT = new MX_GIFT[nr.COUNT];
				SoapObject gifts = _Object(info, "GIFT");
				for(int i = 0; i < nr.COUNT; ++i) {
					nr.GIFT[i] = _Gift((SoapObject)gifts.getProperty(i));
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			finally {
				bEvvoliaGiftGet = false;
			}
		}
	}

	/**
	 * Reports one gift id as received and reads back only RET and RETSTRING.
	 */
	static class GiftReceivedTask implements Runnable {
		final MX_RESULT nr;
		final long giftID;

		GiftReceivedTask(MX_RESULT nr, long giftID) {
			this.nr = nr;
			this.giftID = giftID;
		}

		public void run() {
			try
			{            
				HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

				// Package the data to be sent
				SoapObject request = new SoapObject(NAMESPACE, METHOD_GIFTRECEIVED);

				request.addProperty("USERINFO", msUSERINFO);
				request.addProperty("GIFTID", giftID);
				request.addProperty("TESTMODE", msTESTMODE);

				// Create a SoapSerializationEnvelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Make the remote call
				// envelope is also an out-parameter
				transport.call(SOAP_ACTION_GIFTRECEIVED, envelope);

				SoapObject info = (SoapObject)envelope.getResponse();

				nr.RET = _Int(info, "");
				nr.RETSTRING = _String(info, "RETSTRING");
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			finally {
				bEvvoliaGiftReceived = false;
			}
		}
	}

	/**
	 * Width, height and kind come from the caller, while the platform comes from msPLATFORM rather
	 * than from a parameter.
	 */
	static class AdsGetTask implements Runnable {
		final MX_ADSLIST nr;
		final int width;
		final int height;
		final int adskind;

		AdsGetTask(MX_ADSLIST nr, int width, int height, int adskind) {
			this.nr = nr;
			this.width = width;
			this.height = height;
			this.adskind = adskind;
		}

		public void run() {
			try
			{            
				HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

				// Package the data to be sent
				SoapObject request = new SoapObject(NAMESPACE, METHOD_ADSGET);

				request.addProperty("USERINFO", msUSERINFO);
				request.addProperty("PLATFORM", msPLATFORM);
				request.addProperty("WIDTH", width);
				request.addProperty("HEIGHT", height);
				request.addProperty("ADSKIND", adskind);
				request.addProperty("TESTMODE", msTESTMODE);

				// Create a SoapSerializationEnvelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Make the remote call
				// envelope is also an out-parameter
				transport.call(SOAP_ACTION_ADSGET, envelope);

				SoapObject info = (SoapObject)envelope.getResponse();

				nr.RET = _Int(info, "");
				nr.RETSTRING = _String(info, "RETSTRING");
				nr.COUNT = _Int(info, "COUNT");
				nr.ADSLIST = new MX_ADS[nr.COUNT];
				SoapObject adsList = _Object(info, "ADSLIST");
				for(int i = 0; i < nr.COUNT; ++i) {
					nr.ADSLIST[i] = _Ads((SoapObject)adsList.getProperty(i));
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			finally {
				bEvvoliaAdsGet = false;
			}
		}
	}

	/**
	 * Blocks the caller until the worker clears the flag or the waiter gives up, then returns di.
	 * If the worker is still running, di is returned with RET 0 and the worker may fill it in
	 * later.
	 */
	public static final MX_DOORINFO EvvoliaDoorInfo(boolean bNotify, boolean bVar, boolean bGift, String varList, int PLATFORM, int WIDTH, int HEIGHT) {
		final MX_DOORINFO di = new MX_DOORINFO();

		// A request already in flight is not queued; the caller gets RET -1 with a null message
		// right away.
		if(bEvvoliaDoorInfo == true) {
			di.RET = -1;
			di.RETSTRING = null;
		}
		else {
			// Set before the worker starts, so the worker's finally block is what clears it.
			bEvvoliaDoorInfo = true;

			try {
				Thread t = new Thread(new DoorInfoTask(di, bNotify, bVar, bGift, varList, PLATFORM, WIDTH, HEIGHT));

				Thread t2 = null;
				try {
					t.start();
					// The waiter is created only after the worker has started, so it polls a flag
					// that only the worker can clear.
					t2 = new Thread(new DoorInfoWaiter());
				}
				catch(Exception e) {
					di.RET = -1;
					di.RETSTRING = e.getMessage();
					e.printStackTrace();
				}
				catch(Throwable e) {
					e.printStackTrace();
				}

				try {
					t2.start();
					// The join bounds the wait at 7000 ms even if the waiter stops short of its 25
					// rounds.
					t2.join(TIME_WAIT);                                        
				}
				catch(Exception e) {
					di.RET = -1;
					di.RETSTRING = e.getMessage();
					e.printStackTrace();
				}
				catch(Throwable e) {
					e.printStackTrace();
				}
			}
			catch(Exception e) {
				di.RET = -1;
				di.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
		}

		// Whether the answer arrived can only be judged from di's fields, since a timeout leaves
		// RET at 0 with no separate marker.
		return di;
	}

	/**
	 * Resets all fourteen busy flags; a flag left set, for example by a worker that never reached
	 * its finally block, would make every later call of that request return RET -1.
	 */
	public static void EvvoliaDoorInit() {
		bEvvoliaDoorInfo = false;
		bEvvoliaNotifyGet = false;
		bEvvoliaVarGet = false;
		bEvvoliaGiftGet = false;
		bEvvoliaGiftReceived = false;
		bEvvoliaAdsGet = false;
		bEvvoliaAdsClickLog = false;
		bEvvoliaItemLog = false;
		bEvvoliaRankRegister = false;
		bEvvoliaRankNext = false;
		bEvvoliaChargeList = false;
		bEvvoliaChargeReceiveLog = false;
		bEvvoliaRankRegisterOneDay = false;
		bEvvoliaRankNextOneDay = false;
	}

	/**
	 * Blocking call for the listed server variables with the same busy, worker and waiter pattern;
	 * vr is returned even when the worker has not finished.
	 */
	public static final MX_VARLIST EvvoliaVarGet(String varList) 
	{
		final MX_VARLIST vr = new MX_VARLIST();
		vr.RET = 0;

		if(bEvvoliaVarGet == true) {
			vr.RET = -1;
			vr.RETSTRING = null;
		}
		else {
			bEvvoliaVarGet = true;

			Thread t = new Thread(new VarGetTask(vr, varList));

			Thread t2 = null;
			try {
				t.start();
				t2 = new Thread(new VarGetWaiter());
			}
			catch(Exception e) {
				vr.RET = -1;
				vr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

			try {
				t2.start();
				t2.join(TIME_WAIT);                                        
			}
			catch(Exception e) {
				vr.RET = -1;
				vr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

		}

		return vr;
	}

	/**
	 * Blocking notice request; only RET and RETSTRING come back in the result.
	 */
	public static final MX_RESULT EvvoliaNotifyGet() 
	{
		final MX_RESULT nr = new MX_RESULT();
		nr.RET = 0;

		if(bEvvoliaNotifyGet == true) {
			nr.RET = -1;
			nr.RETSTRING = null;
		}
		else {
			bEvvoliaNotifyGet = true;

			Thread t = new Thread(new NotifyGetTask(nr));

			Thread t2 = null;
			try {
				t.start();
				t2 = new Thread(new NotifyGetWaiter());
			}
			catch(Exception e) {
				nr.RET = -1;
				nr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

			try {
				t2.start();
				t2.join(TIME_WAIT);
			}
			catch(Exception e) {
				nr.RET = -1;
				nr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}
		}

		return nr;
	}

	/**
	 * Blocking gift list request; GIFT and COUNT stay empty if the worker has not finished within
	 * the wait.
	 */
	public static final MX_GIFTLIST EvvoliaGiftGet() 
	{
		final MX_GIFTLIST nr = new MX_GIFTLIST();
		nr.RET = 0;

		if(bEvvoliaGiftGet == true) {
			nr.RET = -1;
			nr.RETSTRING = null;
		}
		else {
			bEvvoliaGiftGet = true;

			Thread t = new Thread(new GiftGetTask(nr));

			Thread t2 = null;
			try {
				t.start();
				t2 = new Thread(new GiftGetWaiter());
			}
			catch(Exception e) {
				nr.RET = -1;
				nr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

			try {
				t2.start();
				t2.join(TIME_WAIT);
			}
			catch(Exception e) {
				nr.RET = -1;
				nr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}
		}

		return nr;
	}

	/**
	 * Blocking call that marks giftID as received on the server.
	 */
	public static final MX_RESULT EvvoliaGiftReceived(long giftID) 
	{
		final MX_RESULT nr = new MX_RESULT();
		nr.RET = 0;

		if(bEvvoliaGiftReceived == true) {
			nr.RET = -1;
			nr.RETSTRING = null;
		}
		else {
			bEvvoliaGiftReceived = true;

			Thread t = new Thread(new GiftReceivedTask(nr, giftID));

			Thread t2 = null;
			try {
				t.start();
				t2 = new Thread(new GiftReceivedWaiter());
			}
			catch(Exception e) {
				nr.RET = -1;
				nr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

			try {
				t2.start();
				t2.join(TIME_WAIT);
			}
			catch(Exception e) {
				nr.RET = -1;
				nr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}
		}

		return nr;
	}

	/**
	 * Blocking ad list request for the given size and kind; the ads it returns are not saved to
	 * disk, unlike the ad from EvvoliaDoorInfo.
	 */
	public static final MX_ADSLIST EvvoliaAdsGet(int WIDTH, int HEIGHT, int adskind) 
	{
		final MX_ADSLIST nr = new MX_ADSLIST();
		nr.RET = 0;

		if(bEvvoliaAdsGet == true) {
			nr.RET = -1;
			nr.RETSTRING = null;
		}
		else {
			bEvvoliaAdsGet = true;

			Thread t = new Thread(new AdsGetTask(nr, WIDTH, HEIGHT, adskind));

			Thread t2 = null;
			try {
				t.start();
				t2 = new Thread(new AdsGetWaiter());
			}
			catch(Exception e) {
				nr.RET = -1;
				nr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

			try {
				t2.start();
				t2.join(TIME_WAIT);
			}
			catch(Exception e) {
				nr.RET = -1;
				nr.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}
		}

		return nr;
	}

	/**
	 * Sends a click log for adsID and returns no result; it blocks for up to the waiter time.
	 */
	public static final void EvvoliaAdsClickLog(long adsID) 
	{
		final long ai = adsID;

		// While a previous click log is still running, this call does nothing, so that click is
		// not logged.
		if(bEvvoliaAdsClickLog == false) {
			bEvvoliaAdsClickLog = true;

			try {
				Thread t = new Thread(new Runnable() {
					public void run() {
						try
						{            
							HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

							// Package the data to be sent
							SoapObject request = new SoapObject(NAMESPACE, METHOD_ADSCLICKLOG);

							request.addProperty("USERINFO", msUSERINFO);

							request.addProperty("ADSID", ai);

							request.addProperty("TESTMODE", msTESTMODE);

							// Create a SoapSerializationEnvelope
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);

							// Make the remote call
							// envelope is also an out-parameter
							transport.call(SOAP_ACTION_ADSCLICKLOG, envelope);

							// The response is fetched but never read; only the transport's success
							// or failure matters here.
							SoapObject info = (SoapObject)envelope.getResponse();
						}
						catch(Exception e) {
							e.printStackTrace();
						}
						finally {
							bEvvoliaAdsClickLog = false;
						}
					}
				});

				Thread t2 = null;
				try {
					t.start();
					t2 = new Thread(new Runnable() {
						public void run() {
							try
							{            
								for(int i = 0; ; ++i) {
									if(bEvvoliaAdsClickLog == false) break;

									Thread.sleep(200);

									if(i + 1 == TIME_CNT) {
										break;
									}
								}
							}
							catch(Exception e) {
							}
					   }
					});
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				catch(Throwable e) {
					e.printStackTrace();
				}

				try {
					t2.start();
					t2.join(TIME_WAIT);                                        
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				catch(Throwable e) {
					e.printStackTrace();
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends itemList as the ITEMLIST string and returns the server's RET and RETSTRING, or -1 when
	 * the log is already busy.
	 */
	public static final MX_RESULT EvvoliaItemLog(String itemList) 
	{
		final String itemList2 = itemList;

		final MX_RESULT itemRet = new MX_RESULT();
		itemRet.RET = 0;

		if(bEvvoliaItemLog == true) {
			itemRet.RET = -1;
			itemRet.RETSTRING = null;
		}
		else {
			bEvvoliaItemLog = true;

			Thread t = new Thread(new Runnable() {
				public void run() {
					try
					{            
						HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

						// Package the data to be sent
						SoapObject request = new SoapObject(NAMESPACE, METHOD_ITEMLOG);

						request.addProperty("USERINFO", msUSERINFO);
						request.addProperty("ITEMLIST", itemList2);
						request.addProperty("TESTMODE", msTESTMODE);

						// Create a SoapSerializationEnvelope
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);

						// Make the remote call
						// envelope is also an out-parameter
						transport.call(SOAP_ACTION_ITEMLOG, envelope);

						SoapObject info = (SoapObject)envelope.getResponse();

						itemRet.RET = _Int(info, "");
						itemRet.RETSTRING = _String(info, "RETSTRING");

					}
					catch(Exception e) {
						e.printStackTrace();
					}
					finally {
						bEvvoliaItemLog = false;
					}
				}
			});

			Thread t2 = null;
			try {
				t.start();
				t2 = new Thread(new Runnable() {
					public void run() {
						try
						{            
							for(int i = 0; ; ++i) {
								if(bEvvoliaItemLog == false) break;

								Thread.sleep(200);

								if(i + 1 == TIME_CNT) {
									break;
								}
							}
						}
						catch(Exception e) {
						}
				   }
				});
			}
			catch(Exception e) {
				itemRet.RET = -1;
				itemRet.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

			try {
				t2.start();
				t2.join(TIME_WAIT);                                        
			}
			catch(Exception e) {
				itemRet.RET = -1;
				itemRet.RETSTRING = e.getMessage();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

		}

		return itemRet;
	}

	/**
	 * Registers a score and returns the ranking list that the worker left in
	 * EvvoliaRankRegisterList. On a timeout the fresh rv with RET 0 and no rows is returned
	 * instead, and the result can also be null when the server answer was null.
	 */
	public static final MX_RANKLIST EvvoliaRankRegister(int gamecode, long score1, long score2, int data1, int data2, String strdata, int rankmax) 
	{
		MX_RANKLIST rv = new MX_RANKLIST();
		rv.RET = 0;

		if(bEvvoliaRankRegister == true) {
			rv.RET = -1;
			rv.RETSTRING = null;
		}
		else {
			bEvvoliaRankRegister = true;

			try {
				Thread t = new Thread(new RankRegisterTask(gamecode, score1, score2, data1, data2, strdata, rankmax));

				Thread t2 = null;
				try {
					t.start();
					t2 = new Thread(new Runnable() {
						public void run() {
							try
							{            
								for(int i = 0; ; ++i) {
									if(bEvvoliaRankRegister == false) break;

									Thread.sleep(200);

									if(i + 1 == TIME_CNT) {
										break;
									}
								}
							}
							catch(Exception e) {
							}
					   }
					});
				}
				catch(Exception e) {
					rv.RET = -1;
					rv.RETSTRING = e.toString();
					e.printStackTrace();
					return rv;
				}
				catch(Throwable e) {
					e.printStackTrace();
				}

				try {
					t2.start();
					t2.join(TIME_WAIT);    
					
					// Only a cleared flag proves the worker has written the static list for this
					// call; otherwise rv stays as the empty RET 0 object.
					if(!bEvvoliaRankRegister) {
						rv = EvvoliaRankRegisterList;
					}
				}
				catch(Exception e) {
					rv.RET = -1;
					rv.RETSTRING = e.toString();
					e.printStackTrace();
					return rv;
				}
				catch(Throwable e) {
					e.printStackTrace();
				}
			}
			catch(Exception e) {
				rv.RET = -1;
				rv.RETSTRING = e.toString();
				e.printStackTrace();
				return rv;
			}

		}

		return rv;
	}
	
	/**
	 * Worker for a score registration; the game code is sent under the name GAMEORDER.
	 */
	static class RankRegisterTask implements Runnable {
		final int gameOrder;
		final long score1;
		final long score2;
		final int data1;
		final int data2;
		final String strData;
		final int rankMax;
		
		RankRegisterTask(int gameCode, long score1, long score2, int data1, int data2, String strData, int rankMax) {
			this.gameOrder = gameCode;
			this.score1 = score1;
			this.score2 = score2;
			this.data1 = data1;
			this.data2 = data2;
			this.strData = strData;
			this.rankMax = rankMax;
		}
		
		public void run() {
			try
			{            
				HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

				// Package the data to be sent
				SoapObject request = new SoapObject(NAMESPACE, METHOD_RANKREGISTER);

				request.addProperty("USERINFO", msUSERINFO);
				request.addProperty("GAMEORDER", gameOrder);
				request.addProperty("SCORE1", score1);
				request.addProperty("SCORE2", score2);
				request.addProperty("DATA1", data1);
				request.addProperty("DATA2", data2);
				request.addProperty("STRDATA", strData);
				request.addProperty("RANKMAX", rankMax);

				request.addProperty("TESTMODE", msTESTMODE);

				// Create a SoapSerializationEnvelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Make the remote call
				// envelope is also an out-parameter
				transport.call(SOAP_ACTION_RANKREGISTER, envelope);

				SoapObject info = (SoapObject)envelope.getResponse();

				// The result goes into the static handover field because the caller's rv is
				// replaced by this object rather than filled in.
				EvvoliaRankRegisterList = _RankList(info);
			}
			catch(Exception e) {
				// On any failure the handover still gets a RET -1 list with the exception text, so
				// the caller does not pick up a previous call's list.
				EvvoliaRankRegisterList = new MX_RANKLIST();
				EvvoliaRankRegisterList.RET = -1;
				EvvoliaRankRegisterList.RETSTRING = e.toString();
				e.printStackTrace();
			}
			finally {
				bEvvoliaRankRegister = false;
			}
		}
	}
	
	/**
	 * Fetches the next page of rankings starting at rankstart with up to rankmax rows; the result
	 * is handed over through EvvoliaRankNextList as in EvvoliaRankRegister.
	 */
	public static final MX_RANKLIST EvvoliaRankNext(int gamecode, int rankmax, long rankstart) 
	{
		final int gc = gamecode;
		final long rs = rankstart;
		final int rm = rankmax;

		MX_RANKLIST rv = new MX_RANKLIST();
		rv.RET = 0;

		if(bEvvoliaRankNext == true) {
			rv.RET = -1;
			rv.RETSTRING = null;
		}
		else {
			bEvvoliaRankNext = true;

			try {
				Thread t = new Thread(new Runnable() {
					public void run() {
						try
						{            
							HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

							// Package the data to be sent
							SoapObject request = new SoapObject(NAMESPACE, METHOD_RANKNEXT);

							request.addProperty("USERINFO", msUSERINFO);
							request.addProperty("GAMEORDER", gc);
							request.addProperty("RANKMAX", rm);
							// The start position is the RANKORDER of the last row already shown,
							// which is how Test pages through the list.
							request.addProperty("RANKSTART", rs);

							request.addProperty("TESTMODE", msTESTMODE);

							// Create a SoapSerializationEnvelope
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);

							// Make the remote call
							// envelope is also an out-parameter
							transport.call(SOAP_ACTION_RANKNEXT, envelope);

							SoapObject info = (SoapObject)envelope.getResponse();

							EvvoliaRankNextList = _RankList(info);
						}
						catch(Exception e) {
							EvvoliaRankNextList = new MX_RANKLIST();
							EvvoliaRankNextList.RET = -1;
							EvvoliaRankNextList.RETSTRING = e.toString();
							e.printStackTrace();
						}
						finally {
							bEvvoliaRankNext = false;
						}
					}
				});

				Thread t2 = null;
				try {
					t.start();
					t2 = new Thread(new Runnable() {
						public void run() {
							try
							{            
								for(int i = 0; ; ++i) {
									if(bEvvoliaRankNext == false) break;

									Thread.sleep(200);

									if(i + 1 == TIME_CNT) {
										break;
									}
								}
							}
							catch(Exception e) {
							}
					   }
					});
				}
				catch(Exception e) {
					rv.RET = -1;
					rv.RETSTRING = e.toString();
					e.printStackTrace();
					return rv;
				}
				catch(Throwable e) {
					e.printStackTrace();
				}

				try {
					t2.start();
					t2.join(TIME_WAIT);

					// A worker still running after the wait leaves rv as the empty object with RET
					// 0.
					if(!bEvvoliaRankNext) {
						rv = EvvoliaRankNextList;
					}
				}
				catch(Exception e) {
					rv.RET = -1;
					rv.RETSTRING = e.toString();
					e.printStackTrace();
					return rv;
				}
				catch(Throwable e) {
					e.printStackTrace();
				}
			}
			catch(Exception e) {
				rv.RET = -1;
				rv.RETSTRING = e.toString();
				e.printStackTrace();
				return rv;
			}

		}

		return rv;
	}

	/**
	 * Fetches up to maxcount charge entries, downloads each image that is not yet on disk, and
	 * hands the list to ChargeDatabase.ChargeSave, all on the worker thread. The returned object
	 * is shared with that worker and may still be filling when it comes back.
	 */
	public static final MX_CHARGELIST EvvoliaChargeList(final Context context, int maxcount) {
		final int mc = maxcount;

		final MX_CHARGELIST chargeList = new MX_CHARGELIST();
		chargeList.RET = 0;

		if(bEvvoliaChargeList == true) {
			chargeList.RET = -1;
			chargeList.RETSTRING = null;
		}
		else {
			bEvvoliaChargeList = true;

			Thread t = new Thread(new Runnable() {
				public void run() {
					try
					{            
						HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

						// Package the data to be sent
						SoapObject request = new SoapObject(NAMESPACE, METHOD_CHARGELIST);

						request.addProperty("USERINFO", msUSERINFO);

						request.addProperty("PLATFORM", msPLATFORM);
						request.addProperty("MAXCOUNT", mc);
						request.addProperty("TESTMODE", msTESTMODE);

						// Create a SoapSerializationEnvelope
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);

						// Make the remote call
						// envelope is also an out-parameter
						transport.call(SOAP_ACTION_CHARGELIST, envelope);

						SoapObject info = (SoapObject)envelope.getResponse();

						chargeList.RET = _Int(info, "");
						chargeList.RETSTRING = _String(info, "RETSTRING");
						chargeList.COUNT = _Int(info, "COUNT");
						// The array is allocated before any entry is read, so a caller that
						// returns early can see COUNT set with null slots.
						chargeList.CHARGELIST = new MX_CHARGE[chargeList.COUNT];
						SoapObject charge;
						SoapObject charges = _Object(info, "CHARGELIST");
						for(int i = 0; i < chargeList.COUNT; ++i) {
							// Each entry has its own try, so one bad entry or a failed image
							// download leaves only that slot null, and the loop goes on with the
							// rest.
							try {
								charge = (SoapObject)charges.getProperty(i);
								chargeList.CHARGELIST[i] = _Charge(charge);
								// Image downloads run inside the worker, so a long list can
								// outlast the caller's wait even though the worker itself goes on
								// to completion.
								ChargeGetImage(chargeList.CHARGELIST[i].ID, chargeList.CHARGELIST[i].IMAGEFILE);
							}
							catch(Exception e) {
							}
						}
						// The list is saved even when some slots are null; any exception from the
						// save reaches the outer catch and sets RET -1.
						ChargeDatabase.ChargeSave(context, chargeList);

					}
					catch(Exception e) {
						chargeList.RET = -1;
						chargeList.RETSTRING = e.toString();
					}
					finally {
						bEvvoliaChargeList = false;
					}
				}
			});

			Thread t2 = null;
			try {
				t.start();
				t2 = new Thread(new Runnable() {
					public void run() {
						try
						{            
							for(int i = 0; ; ++i) {
								if(bEvvoliaChargeList == false) break;

								Thread.sleep(200);

								if(i + 1 == TIME_CNT) {
									break;
								}
							}
						}
						catch(Exception e) {
						}
				   }
				});
			}
			catch(Exception e) {
				chargeList.RET = -1;
				chargeList.RETSTRING = e.toString();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

			try {
				t2.start();
				t2.join(TIME_WAIT);   
			}
			catch(Exception e) {
				chargeList.RET = -1;
				chargeList.RETSTRING = e.toString();
				e.printStackTrace();
			}
			catch(Throwable e) {
				e.printStackTrace();
			}

		}

		return chargeList;
	}

	/**
	 * Same flow as EvvoliaRankRegister against the one-day ranking method, with its own busy flag
	 * and handover field.
	 */
	public static final MX_RANKLIST EvvoliaRankRegisterOneDay(int gamecode, long score1, long score2, int data1, int data2, String strdata, int rankmax) 
	{
		MX_RANKLIST rv = new MX_RANKLIST();
		rv.RET = 0;

		if(bEvvoliaRankRegisterOneDay == true) {
			rv.RET = -1;
			rv.RETSTRING = null;
		}
		else {
			bEvvoliaRankRegisterOneDay = true;

			try {
				Thread t = new Thread(new RankRegisterOneDayTask(gamecode, score1, score2, data1, data2, strdata, rankmax));

				Thread t2 = null;
				try {
					t.start();
					t2 = new Thread(new Runnable() {
						public void run() {
							try
							{            
								for(int i = 0; ; ++i) {
									if(bEvvoliaRankRegisterOneDay == false) break;

									Thread.sleep(200);

									if(i + 1 == TIME_CNT) {
										break;
									}
								}
							}
							catch(Exception e) {
							}
					   }
					});
				}
				catch(Exception e) {
					rv.RET = -1;
					rv.RETSTRING = e.toString();
					e.printStackTrace();
					return rv;
				}
				catch(Throwable e) {
					e.printStackTrace();
				}

				try {
					t2.start();
					t2.join(TIME_WAIT);                                        

					if(!bEvvoliaRankRegisterOneDay) {
						rv = EvvoliaRankRegisterOneDayList;
					}
				}
				catch(Exception e) {
					rv.RET = -1;
					rv.RETSTRING = e.toString();
					e.printStackTrace();
					return rv;
				}
				catch(Throwable e) {
					e.printStackTrace();
				}
			}
			catch(Exception e) {
				rv.RET = -1;
				rv.RETSTRING = e.toString();
				e.printStackTrace();
				return rv;
			}

		}

		return rv;
	}

	/**
	 * Worker for the one-day score registration; it writes EvvoliaRankRegisterOneDayList and
	 * clears its flag in finally.
	 */
	static class RankRegisterOneDayTask implements Runnable {
		final int gameOrder;
		final long score1;
		final long score2;
		final int data1;
		final int data2;
		final String strData;
		final int rankMax;
		
		RankRegisterOneDayTask(int gameCode, long score1, long score2, int data1, int data2, String strData, int rankMax) {
			this.gameOrder = gameCode;
			this.score1 = score1;
			this.score2 = score2;
			this.data1 = data1;
			this.data2 = data2;
			this.strData = strData;
			this.rankMax = rankMax;
		}
		
		public void run() {
			try
			{            
				HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

				// Package the data to be sent
				SoapObject request = new SoapObject(NAMESPACE, METHOD_RANKREGISTERONEDAY);

				request.addProperty("USERINFO", msUSERINFO);
				request.addProperty("GAMEORDER", gameOrder);
				request.addProperty("SCORE1", score1);
				request.addProperty("SCORE2", score2);
				request.addProperty("DATA1", data1);
				request.addProperty("DATA2", data2);
				request.addProperty("STRDATA", strData);
				request.addProperty("RANKMAX", rankMax);

				request.addProperty("TESTMODE", msTESTMODE);

				// Create a SoapSerializationEnvelope
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Make the remote call
				// envelope is also an out-parameter
				transport.call(SOAP_ACTION_RANKREGISTERONEDAY, envelope);

				SoapObject info = (SoapObject)envelope.getResponse();

				EvvoliaRankRegisterOneDayList = _RankList(info);
			}
			catch(Exception e) {
				EvvoliaRankRegisterOneDayList = new MX_RANKLIST();
				EvvoliaRankRegisterOneDayList.RET = -1;
				EvvoliaRankRegisterOneDayList.RETSTRING = e.toString();
				e.printStackTrace();
			}
			finally {
				bEvvoliaRankRegisterOneDay = false;
			}
		}
	}
	
	/**
	 * Same paging as EvvoliaRankNext against the one-day ranking method, handed over through
	 * EvvoliaRankNextOneDayList.
	 */
	public static final MX_RANKLIST EvvoliaRankNextOneDay(int gamecode, int rankmax, long rankstart) 
	{
		final int gc = gamecode;
		final long rs = rankstart;
		final int rm = rankmax;

		MX_RANKLIST rv = new MX_RANKLIST();
		rv.RET = 0;

		if(bEvvoliaRankNextOneDay == true) {
			rv.RET = -1;
			rv.RETSTRING = null;
		}
		else {
			bEvvoliaRankNextOneDay = true;

			try {
				Thread t = new Thread(new Runnable() {
					public void run() {
						try
						{            
							HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

							// Package the data to be sent
							SoapObject request = new SoapObject(NAMESPACE, METHOD_RANKNEXTONEDAY);

							request.addProperty("USERINFO", msUSERINFO);
							request.addProperty("GAMEORDER", gc);
							request.addProperty("RANKMAX", rm);
							request.addProperty("RANKSTART", rs);

							request.addProperty("TESTMODE", msTESTMODE);

							// Create a SoapSerializationEnvelope
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);

							// Make the remote call
							// envelope is also an out-parameter
							transport.call(SOAP_ACTION_RANKNEXTONEDAY, envelope);

							SoapObject info = (SoapObject)envelope.getResponse();

							EvvoliaRankNextOneDayList = _RankList(info);
						}
						catch(Exception e) {
							EvvoliaRankNextOneDayList = new MX_RANKLIST();
							EvvoliaRankNextOneDayList.RET = -1;
							EvvoliaRankNextOneDayList.RETSTRING = e.toString();
							e.printStackTrace();
						}
						finally {
							bEvvoliaRankNextOneDay = false;
						}
					}
				});

				Thread t2 = null;
				try {
					t.start();
					t2 = new Thread(new Runnable() {
						public void run() {
							try
							{            
								for(int i = 0; ; ++i) {
									if(bEvvoliaRankNextOneDay == false) break;

									Thread.sleep(200);

									if(i + 1 == TIME_CNT) {
										break;
									}
								}
							}
							catch(Exception e) {
							}
					   }
					});
				}
				catch(Exception e) {
					rv.RET = -1;
					rv.RETSTRING = e.toString();
					e.printStackTrace();
					return rv;
				}
				catch(Throwable e) {
					e.printStackTrace();
				}

				try {
					t2.start();
					t2.join(TIME_WAIT);                                        

					if(!bEvvoliaRankNextOneDay) {
						rv = EvvoliaRankNextOneDayList;
					}

				}
				catch(Exception e) {
					rv.RET = -1;
					rv.RETSTRING = e.toString();
					e.printStackTrace();
					return rv;
				}
				catch(Throwable e) {
					e.printStackTrace();
				}
			}
			catch(Exception e) {
				rv.RET = -1;
				rv.RETSTRING = e.toString();
				e.printStackTrace();
				return rv;
			}

		}

		return rv;
	}

	/**
	 * Reports that a charge entry was received; it returns nothing and drops the report when a
	 * previous one is still running.
	 */
	public static final void EvvoliaChargeReceiveLog(long chargeID) {
		final long mci = chargeID;

		if(bEvvoliaChargeReceiveLog == false) {
			bEvvoliaChargeReceiveLog = true;

			try {
				Thread t = new Thread(new Runnable() {
					public void run() {
						try
						{            
							HttpTransportSE transport = new HttpTransportSE(END_POINT_URL);

							// Package the data to be sent
							SoapObject request = new SoapObject(NAMESPACE, METHOD_CHARGECLICKLOG);

							request.addProperty("USERINFO", msUSERINFO);

							request.addProperty("CHARGEID", mci);

							request.addProperty("TESTMODE", msTESTMODE);

							// Create a SoapSerializationEnvelope
							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);

							// Make the remote call
							// envelope is also an out-parameter
							transport.call(SOAP_ACTION_CHARGECLICKLOG, envelope);

							SoapObject info = (SoapObject)envelope.getResponse();
						}
						catch(Exception e) {
						}
						finally {
							bEvvoliaChargeReceiveLog = false;
						}
					}
				});

				Thread t2 = null;
				try {
					t.start();
					t2 = new Thread(new Runnable() {
						public void run() {
							try
							{            
								for(int i = 0; ; ++i) {
									if(bEvvoliaChargeReceiveLog == false) break;

									Thread.sleep(200);

									if(i + 1 == TIME_CNT) {
										break;
									}
								}
							}
							catch(Exception e) {
							}
					   }
					});
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				catch(Throwable e) {
					e.printStackTrace();
				}

				try {
					t2.start();
					t2.join(TIME_WAIT);                                        
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				catch(Throwable e) {
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sample call sequence: it sets up test mode, logs a comma-separated item list, registers a
	 * score with rankmax 3, and pages through rankings three rows at a time.
	 */
	public static void Test(Context context){
		// 마켓 유저 정보 설정
		EvvoliaSetUserInfo(context, "1", 1, "", true);

		//아이템 로그 확인
		MX_RESULT result = EvvoliaItemLog("아이템1,1,아이템2,2,아이템3,3");
		// Any RET other than 1 counts as failure here, including 0 from a request that did not
		// finish within the wait.
		if(result.RET != 1){
			//아템로그 전송 실패
			Log.e(msLogTag, result.RETSTRING);
		}

		// 랭킹 입력 하기
		MX_RANKLIST ranklist = EvvoliaRankRegister(0, 4, 0, 0, 0, "", 3);
		// A rank call can return null when the server answer was null, so the list is checked
		// before it is used.
		if(ranklist != null)
		{
			Log.i(msLogTag, ranklist.toString());
			// A page with exactly three rows may have more after it, so the next page starts at
			// the third row's RANKORDER; a shorter page, a null list or a timed-out empty list
			// with COUNT 0 ends the loop.
			while(null != ranklist && 3 == ranklist.COUNT)
			{
				// 랭킹 next 정보로 nextranklist 호출하기
				ranklist = EvvoliaRankNext(0, 3, ranklist.RANKLIST[2].RANKORDER);
				// 디버깅용 log
				Log.i(msLogTag, String.valueOf(ranklist));
			}
		}

	}
}
