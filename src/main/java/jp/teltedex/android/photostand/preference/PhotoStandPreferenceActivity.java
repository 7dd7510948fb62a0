/*
 * Shows and edits the settings of one widget: duration, frame and reference folder. They are
 * stored in a SharedPreferences file named after the widget id taken from the launching intent.
 * onCreate binds the preference screen to that file, adds a banner ad, draws the intent's image
 * behind the list and fills each preference summary from the stored value. While this activity is
 * registered, every change rewrites the matching summary and forwards the changed key to the
 * widget manager as a REQUEST_CHANGE_PREFERENCE request. The reference-folder entry opens a folder
 * list activity that receives the file name.
 */
package jp.teltedex.android.photostand.preference;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obnovex.android.ms.R;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import jp.teltedex.android.engine.image.BitmapEngine;
import jp.teltedex.android.photostand.application.PhotoStandApplication;
import jp.teltedex.android.photostand.frame.PhotoStandData;
import jp.teltedex.android.photostand.intent.PhotoStandIntent;
import jp.teltedex.android.photostand.service.PhotoStandWidgetBase;
import jp.teltedex.android.photostand.service.PhotoStandWidgetManager;
import jp.teltedex.android.photostand2.PhotoStandWidgetInfo;

public class PhotoStandPreferenceActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener ,AdListener {
	private ListPreference mDurationListPreference = null;
	private ListPreference mFrameListPreference = null;
	private PreferenceScreen mReffolderPreference = null;	

	private String mPrefFileName = null;
	private String mImgPath = null;
	
	/**
	 * Comes from the launching intent; when the intent carried none, this is a default
	 * PhotoStandWidgetInfo. Its id names the preference file.
	 */
	private PhotoStandWidgetInfo mWidgetInfo = null;
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals(getString(R.string.duration_key))) {
			String duration = sharedPreferences.getString(getString(R.string.duration_key), "5000");
			
			// Stored durations are in milliseconds, so "5000" shows as 5 followed by the
			// duration_verb string.
			int min = Integer.valueOf(duration) / 1000;
			
			mDurationListPreference.setSummary(String.valueOf(min) 
					+ getString(R.string.duration_verb));
		} else if (key.equals(getString(R.string.reffolder_key))) {
			String reffolder = sharedPreferences.getString(getString(R.string.reffolder_key), "");
			
			mReffolderPreference.setSummary(reffolder);
		} else if (key.equals(getString(R.string.frame_key))) {
			String frame = sharedPreferences.getString(getString(R.string.frame_key), "");
			// The stored frame number is turned into its display name; for example, "2" shows as
			// "Aqua Blue".
			int frameKey = Integer.valueOf(frame);
			mFrameListPreference.setSummary(PhotoStandData.getFrameName(frameKey));
		} else if (key.equals(getString(R.string.random_key))) {
		}
		
		// Runs for every key, including the random key, which has no summary. Nothing is sent when
		// the application has no widget manager.
		PhotoStandWidgetManager mgr = ((PhotoStandApplication)getApplication()).refPsWidgetMgr();
		if (mgr != null) {
			Bundle bundle = new Bundle();
			bundle.putString("key", key);
			mgr.requestWidget(mWidgetInfo, PhotoStandWidgetBase.REQUEST_CHANGE_PREFERENCE, bundle);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PhotoStandIntent psintent = new PhotoStandIntent(getIntent());
		mWidgetInfo = psintent.getPhotoStandWidgetInfo();
		mImgPath = psintent.getPhotoStandImagePath();
		mPrefFileName = getString(R.string.photostand_preference_filename) 
				+ mWidgetInfo.getId();
		// Must run before addPreferencesFromResource so the inflated preferences read and write
		// this widget's file instead of the default one.
		getPreferenceManager().setSharedPreferencesName(mPrefFileName);
		addPreferencesFromResource(R.xml.photostand_preference_screen);
		
		final AdView admobAdView = new AdView(this, AdSize.BANNER, getResources().getString(R.string.admob_key));
		admobAdView.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT );
		admobAdView.setLayoutParams(lp);

		// The banner sits in a full-screen layout with bottom gravity that is added over the
		// preference list, so it appears at the bottom edge.
		LinearLayout linearlayout = new LinearLayout(this);
		linearlayout.addView(admobAdView);
		linearlayout.setGravity(Gravity.BOTTOM);
    	ViewGroup.LayoutParams wc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);   		
    	this.addContentView(linearlayout, wc);
    	admobAdView.loadAd(new AdRequest());

		ListView lv = this.getListView();
		lv.setScrollingCacheEnabled(false);
	
		BitmapEngine eg = new BitmapEngine(this, 0);
		eg.Synthesis(mImgPath, 64);
		Bitmap bitmap = eg.getBitmap();
		Drawable dw = new BitmapDrawable(bitmap);
		this.getListView().setBackgroundDrawable(dw);		
		
		SharedPreferences pref = this.getPreferenceManager().getSharedPreferences();

		// Duration
		int sec = Integer.valueOf(
		pref.getString(getString(R.string.duration_key), "5000")) / 1000;
		mDurationListPreference = (ListPreference)this.getPreferenceScreen().findPreference(getString(R.string.duration_key)); 
		mDurationListPreference.setSummary(String.valueOf(sec) + getString(R.string.duration_verb));

		// Frame
		int frameKey = Integer.valueOf(pref.getString(getString(R.string.frame_key), "0"));
		mFrameListPreference = (ListPreference)this.getPreferenceScreen().findPreference(getString(R.string.frame_key)); 
		mFrameListPreference.setSummary(PhotoStandData.getFrameName(frameKey));
		
		// Reffolder
		String path = pref.getString(getString(R.string.reffolder_key), Environment.getExternalStorageDirectory().getPath());
		mReffolderPreference = (PreferenceScreen)this.getPreferenceScreen().findPreference(getString(R.string.reffolder_key));
		mReffolderPreference.setSummary(path);
		mReffolderPreference.setOnPreferenceClickListener(new PreferenceScreen.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent newIntent = new Intent(PhotoStandPreferenceActivity.this,PhotoStandPreferenceFolderListActivity.class);
				// Passes this widget's preference file name so the opened activity can store its
				// choice in the same file.
				newIntent.putExtra("preference_name", mPrefFileName);
				startActivity(newIntent);
				// Returning false leaves the click to the default handling as well.
				return false;
			}});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // The listener is registered on resume but unregistered only in onDestroy. Changes made
	    // while another activity is in front therefore still update the summaries.
	    this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this); 
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this); 
	}

	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		// A failed ad load is retried with a new request only when the ad reports that it is
		// ready.
		if (ad.isReady()) {
			ad.loadAd(new AdRequest());
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		
	}
	
}
