/*
 * Static methods let game code reach the Android side by posting codes to the handler of the
 * swipebrickking activity, mStrUUID, mAct.mHandler. String arguments are first written into
 * swipebrickking fields, and the handler then reads them for the posted message code. Analytics
 * calls skip the handler and invoke the activity directly on the calling thread. Every method
 * swallows all exceptions, so a missing activity or a bad index drops the request without notice.
 */
package com.evvolia.swipebrick;

import android.os.Handler;
import android.os.Message;

public class NetworkJNI {
	
	/**
	 * Passes the three ints through unchanged as Message.what, arg1 and arg2, so the handler
	 * decides what each code means.
	 */
	public static void doJniMessage( int what, int param, int param2 ) {
		
		try {
			Handler handler = swipebrickking.mAct.mHandler;
			Message msg = handler.obtainMessage(what, param, param2);
  		    handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
	//user define message Function
	public static void doStringMessage( int what, String param ) {
		
		try {
			switch (what)
			{
			case swipebrickking.MSG_REWORD:
				// The UUID is stored before the message is posted, so the handler finds it set
				// when MSG_REWORD arrives.
				swipebrickking.mStrUUID = param;
				Handler handler = swipebrickking.mAct.mHandler;
				Message msg = handler.obtainMessage( swipebrickking.MSG_REWORD );
				handler.sendMessage(msg);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}	

	
	
	public static void doGameCall(String param) {
		
		try {
			// mstrPid is written before MSG_MOREGAMES is sent so the handler can read it.
			swipebrickking.mAct.mstrPid = param;
			Handler handler = swipebrickking.mAct.mHandler;
			Message msg = handler.obtainMessage( swipebrickking.MSG_MOREGAMES );
  		    handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
	
	public static void doSaveGame_SaveInfo(int param, String param2, String param3) {

		try {
			// param indexes both arrays; an out-of-range slot throws, is swallowed, and no message
			// is sent.
			swipebrickking.mAct.mStrSaveGameIndex[param] = param2;
			swipebrickking.mAct.mStrSaveGamePath[param] = param3;
			Handler handler = swipebrickking.mAct.mHandler;
			// The slot index travels as arg1 so the handler knows which array entries to use.
			Message msg = handler.obtainMessage(swipebrickking.MSG_SAVEDGAME_SAVE, param, 0);
  		    handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
	public static void doSaveGame_LoadInfo(int param, String param2, String param3) {

		try {
			swipebrickking.mAct.mStrSaveGameIndex[param] = param2;
			swipebrickking.mAct.mStrSaveGamePath[param] = param3;
			Handler handler = swipebrickking.mAct.mHandler;
			Message msg = handler.obtainMessage(swipebrickking.MSG_SAVEDGAME_LOAD, param, 0);
  		    handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
	
public static void doAnalytics_Event(String category,String action,String label) {
	try {
		// Runs on the caller's thread rather than through the handler.
		swipebrickking.mAct.setAnalyticsEvent(category, action, label);

	} catch (Exception e) {
	}
	}
public static void doAnalytics_ScreenName(String screenname) {
	try {
		swipebrickking.mAct.setAnalytics(screenname);

	} catch (Exception e) {
	}
}
	
public static void doMsgToast(String Text) {
		
		try {
			swipebrickking.mAct.mStrToast = Text;
			Handler handler = swipebrickking.mAct.mHandler;
			Message msg = handler.obtainMessage( swipebrickking.MSG_TOAST );
  		    handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}
}
