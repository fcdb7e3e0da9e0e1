package com.evvolia.door;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Offers behind ActEvvoliaCharge. f_state: 0 new, 1 clicked, 2 installed, 3 points given, 4 installed before it was offered.
public class ChargeDatabase extends SQLiteOpenHelper {
	public static boolean msTestMode = false;
	public static int msPlatform;

	private static final String TABLE = "charge";

	public ChargeDatabase(Context context) {
		super(context, "evvolia_charge.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, f_title TEXT, f_info TEXT, f_command TEXT,"
				+ " f_adskind INTEGER, f_state INTEGER, f_point INTEGER, f_imagefile TEXT, f_package TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor ChargeList() {
		return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
	}

	// New offers are added; the ones already stored keep their state.
	public static void ChargeSave(Context context, WSEvvoliaDoor.MX_CHARGELIST list) {
		ChargeDatabase db = new ChargeDatabase(context);
		for(WSEvvoliaDoor.MX_CHARGE charge : list.CHARGELIST) {
			if(charge == null) continue;
			ContentValues values = new ContentValues();
			values.put("_id", charge.ID);
			values.put("f_title", charge.TITLE);
			values.put("f_info", charge.INFO);
			values.put("f_command", charge.COMMAND);
			values.put("f_adskind", charge.ADSKIND);
			values.put("f_state", _Installed(context, charge.PACKAGE) ? 4 : 0);
			values.put("f_point", charge.POINT);
			values.put("f_imagefile", charge.IMAGEFILE);
			values.put("f_package", charge.PACKAGE);
			db.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
		db.close();
	}

	public static void ChargeClicked(Context context, int id, int adskind, String command, boolean first) {
		if(first) {
			ChargeDatabase db = new ChargeDatabase(context);
			_SetState(db.getWritableDatabase(), "_id=? AND f_state=0", new String[] { "" + id }, 1);
			db.close();
		}
		WSEvvoliaDoor.ChargeClicked(context, id, adskind, command);
	}

	public static int ChargeCheckInstalled(Context context) {
		int count = 0;
		ChargeDatabase db = new ChargeDatabase(context);
		SQLiteDatabase sql = db.getWritableDatabase();
		Cursor cs = sql.query(TABLE, new String[] { "_id", "f_package" }, "f_state=1", null, null, null, null);
		while(cs.moveToNext()) {
			if(_Installed(context, cs.getString(1))) {
				_SetState(sql, "_id=?", new String[] { cs.getString(0) }, 2);
				WSEvvoliaDoor.EvvoliaChargeReceiveLog(cs.getLong(0));
				++count;
			}
		}
		cs.close();
		db.close();
		return count;
	}

	// Gives the points of the installed offers and marks them given.
	public static int ChargeCheckCompleted(Context context) {
		int point = 0;
		ChargeDatabase db = new ChargeDatabase(context);
		SQLiteDatabase sql = db.getWritableDatabase();
		Cursor cs = sql.query(TABLE, new String[] { "f_point" }, "f_state=2", null, null, null, null);
		while(cs.moveToNext()) point += cs.getInt(0);
		cs.close();
		_SetState(sql, "f_state=2", null, 3);
		db.close();
		return point;
	}

	private static void _SetState(SQLiteDatabase sql, String where, String[] args, int state) {
		ContentValues values = new ContentValues();
		values.put("f_state", state);
		sql.update(TABLE, values, where, args);
	}

	private static boolean _Installed(Context context, String packageName) {
		try {
			return packageName != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
		}
		catch(PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
