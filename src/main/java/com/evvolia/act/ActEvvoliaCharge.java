/*
 * Shows the rows of a ChargeDatabase cursor as a list and reacts to taps on them. onCreate opens
 * the database, takes one cursor and hands it to the adapter. The same cursor is read by the click
 * listener, which moves it to the tapped row and reads columns through the indexes the adapter
 * cached. A tap on a row in state 0 or 1 records a click through ChargeDatabase. A tap on a row in
 * state 2 to 4 launches the row's package. After any database change the cursor is requeried in
 * place and the adapter notified, and onResume does the same after an install check. onDestroy
 * closes the cursor before the database.
 */
package com.evvolia.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvolia.door.ChargeDatabase;
import com.evvolia.door.WSEvvoliaDoor;
import com.lorletec.brickbreakerplus.noads.R;

public class ActEvvoliaCharge extends Activity {
	public static int msAgeLimit=15;
	
	private ListView mList;

	private ChargeDatabase mDb;
	private Cursor mCs;
	private adapterCharge mAdapter;

	/**
	 * ARGB white at alpha 0x30, about 19% opacity, used to dim the text of rows whose state is 3
	 * or higher.
	 */
	static private int msColorDisable = 0x30FFFFFF;

	private ColorFilter mFilterGray;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_NoTitleBar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evvolia_charge);

		// A saturation of 0 drops all colour, so this one filter turns every disabled row's icon
		// grayscale.
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		mFilterGray = new ColorMatrixColorFilter(matrix);

		mDb = new ChargeDatabase(this);
		// The cursor stays open for the activity's lifetime and is requeried rather than replaced,
		// so the adapter and the listener keep sharing it.
		mCs = mDb.ChargeList();
		mAdapter = new adapterCharge(this, mCs);
		mList = findViewById(R.id.listCharge);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new ItemClickListener());
	}
	
	@Override
	protected void onDestroy() {
		try{
			// The exception is caught and printed, so a failing close still lets super.onDestroy
			// run.
			if(mCs!=null)mCs.close();
			if(mDb!=null)mDb.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		super.onDestroy();
	}

	private void _CheckInstalled() {
		// The list is refreshed only when ChargeCheckInstalled returns a positive count; at zero
		// or below, neither the result nor the list changes.
		synchronized (this) {
			if(ChargeDatabase.ChargeCheckInstalled(this)>0){
				setResult(RESULT_OK);
				mCs.requery();
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		// Running the check on every resume means that returning from an app launched by a tap
		// refreshes the rows.
		_CheckInstalled();
		super.onResume();
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			try{
				// The tap moves the shared cursor itself, so the getters below read the tapped
				// row. `id` is the row's `_id`, and the (int) cast drops its high bits.
				mCs.moveToPosition(position);  
				int nKind = mCs.getInt(mAdapter.nPosKind);
				String sCommand = mCs.getString(mAdapter.nPosCommand);
				String sPackage = mCs.getString(mAdapter.nPosPackage);
				int nState = mCs.getInt(mAdapter.nPosState);
				// The last argument to ChargeClicked is true only for state 0. States outside 0 to
				// 4 fall through with no action.
				switch(nState){
				case 0:
				case 1:
					ChargeDatabase.ChargeClicked(ActEvvoliaCharge.this, (int)id, nKind, sCommand, nState==0);
					mCs.requery();
					mAdapter.notifyDataSetChanged();
					break;
				case 2:
				case 3:
				case 4:
					PackageManager pm = ActEvvoliaCharge.this.getPackageManager();
					// The launcher intent is limited to sPackage, and resolveActivity returns null
					// when no launcher activity resolves for it, for example when the package is
					// absent.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setPackage(sPackage);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					ResolveInfo ri = pm.resolveActivity(intent, 0);
					if (ri != null) {
						intent.setClassName(sPackage, ri.activityInfo.name);
						startActivity(intent);
					} else {
						// App not launchable: treat as a fresh click
						ChargeDatabase.ChargeClicked(ActEvvoliaCharge.this, (int)id, nKind, sCommand, nState==0);
						mCs.requery();
						mAdapter.notifyDataSetChanged();
					}
					break;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	class ErrorClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Shows a plain dialog with the sign-in-failed string resource and no buttons.
			new AlertDialog.Builder(ActEvvoliaCharge.this)
			.setTitle("????")
			.setMessage(R.string.gamehelper_sign_in_failed)
			.create().show();
		}
	}

	private class adapterCharge extends CursorAdapter{
		private class itemLay{
			RelativeLayout layMain;
			ImageView imageIcon;
			
			TextView textTitle;
			TextView textInfo;

			TextView textPoint;
			TextView textElse;
		}

		public int nPosID;
		public int nPosTitle;
		public int nPosInfo;
		public int nPosCommand;
		public int nPosKind;
		public int nPosState;
		public int nPosPoint;
		public int nPosImage;
		public int nPosPackage;

		public adapterCharge(Context context, Cursor c) {
			super(context, c);
			// The indexes are cached once, so a requery must return the same column layout. Any
			// missing column gives -1.
			nPosID = c.getColumnIndex("_id");
			nPosTitle = c.getColumnIndex("f_title");
			nPosInfo = c.getColumnIndex("f_info");
			nPosCommand = c.getColumnIndex("f_command");
			nPosKind = c.getColumnIndex("f_adskind");
			nPosState = c.getColumnIndex("f_state");
			nPosPoint = c.getColumnIndex("f_point");
			nPosImage = c.getColumnIndex("f_imagefile");
			nPosPackage = c.getColumnIndex("f_package");
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			try{
				// The tag is always an itemLay, because every view bound here was made by newView.
				itemLay item = (itemLay)view.getTag();

				item.textTitle.setText(cursor.getString(nPosTitle));
				item.textInfo.setText(cursor.getString(nPosInfo));
				item.textPoint.setText(cursor.getInt(nPosPoint)+"?? ????");
				
				String sText = "";
				int nState = cursor.getInt(nPosState);
				switch(nState){
				case 0: sText = "<???>"; break;
				case 1: sText = "?????"; break;
				case 2: sText = "??? ???"; break;
				case 3: sText = "???? ???"; break;
				case 4: sText = "????? ???"; break;
				}
				item.textElse.setText(sText);

				// Even positions get the darker 0x80202020 and odd positions get 0x80404040, both
				// half-transparent.
				item.layMain.setBackgroundColor(((cursor.getPosition()%2)==0)?0x80202020:0x80404040);

				Bitmap bitmapImage = WSEvvoliaDoor.ChargeLoadImage(cursor.getLong(nPosID));
	            // Clearing the drawable when there is no image stops a recycled row from showing
	            // the previous row's icon.
	            if(bitmapImage!=null)item.imageIcon.setImageBitmap(bitmapImage);
	            else item.imageIcon.setImageDrawable(null);
	
	            // States 0 to 2 keep full colour. From state 3 up, the title, info and points are
	            // dimmed and the icon is grayed, while textElse keeps its colour.
	            if(nState<3){
					item.textTitle.setTextColor(0xFFC0FFC0);
					item.textInfo.setTextColor(0xFFFFFFFF);
					item.textPoint.setTextColor(0xFFFFFFFF);
					item.imageIcon.setColorFilter(null);
	            }else{
					item.textTitle.setTextColor(msColorDisable);
					item.textInfo.setTextColor(msColorDisable);
					item.textPoint.setTextColor(msColorDisable);
					item.imageIcon.setColorFilter(mFilterGray);
	            }
			}catch(Exception e){ e.printStackTrace(); }
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The view is inflated against the parent for its layout params but not attached,
			// because the ListView attaches it.
			View view = getLayoutInflater().inflate(R.layout.evvolia_charge_item, parent, false);
			itemLay item = new itemLay();
			item.layMain = view.findViewById(R.id.layMain);
			item.imageIcon = view.findViewById(R.id.imageIcon);
			item.textTitle = view.findViewById(R.id.textTitle);
			item.textInfo = view.findViewById(R.id.textInfo);
			item.textPoint = view.findViewById(R.id.textPoint);
			item.textElse = view.findViewById(R.id.textElse);
			view.setTag(item);
			return view;
		}
	}

}
