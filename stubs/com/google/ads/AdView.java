// Stand-in for the AdMob banner SDK (an ad service, not rebuilt here): a plain empty view that the
// screens add; it fetches and shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void loadAd(AdRequest request) {
	}
}
