/*
 * Reads one widget's settings from its own SharedPreferences file, whose name is the
 * photostand_preference_filename string followed by the widget id. The constructor opens that file
 * and registers this object as a change listener, and finalize unregisters it. The getters return
 * each stored value or a default. removePreferences deletes the backing XML file directly.
 */
package jp.teltedex.android.photostand.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.obnovex.android.ms.R;

import java.io.File;

public class PhotoStandPreference implements SharedPreferences.OnSharedPreferenceChangeListener {
	private Context context;
	private int mId;
	
	private String mPrefFileName = null;
	private SharedPreferences mSharedPref = null;

	public PhotoStandPreference(Context context, int id) {
		this.context = context;
		mId = id;
		mPrefFileName = context.getString(R.string.photostand_preference_filename) + mId;
		loadPreferences();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (mSharedPref != null) {
			mSharedPref.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	private boolean loadPreferences() {
		boolean rc = true;
		mSharedPref = context.getSharedPreferences(mPrefFileName, Context.MODE_PRIVATE);
		mSharedPref.registerOnSharedPreferenceChangeListener(this);
		return rc;
	}
	
	public int getDuration() {
		// An unset value falls back to "5000", while stored text that is not a number leaves
		// duration at 10000; for example, "abc" gives 10000.
		String str = mSharedPref.getString(context.getString(R.string.duration_key), "5000");
		int duration = 10000;
		
		try {
			duration = Integer.valueOf(str);
		} catch (NumberFormatException nfe) {
		}
		
		return duration;
	}
	
	public String getReffolder() {
		return mSharedPref.getString(context.getString(R.string.reffolder_key),
				Environment.getExternalStorageDirectory().getPath());
	}
	
	public String getFrame() {
		return mSharedPref.getString(context.getString(R.string.frame_key), "4");
	}
	
	public boolean getRandom() {
		return mSharedPref.getBoolean(context.getString(R.string.random_key), false);
	}
	
	public void removePreferences() {
		removePreferences(mPrefFileName);
	}
	
	/**
	 * Builds dataDir/shared_prefs/fileName.xml from the app's own package info and deletes it only
	 * if it exists and is not a directory. If the package is not found, the error is logged and
	 * nothing is deleted.
	 */
	public void removePreferences(String fileName) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), 0);
			String dirPath = ai.dataDir + File.separator + "shared_prefs" 
				+ File.separator + fileName + ".xml";
			File file = new File(dirPath);
			if (!file.isDirectory() && file.exists()) {
				file.delete();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
}
