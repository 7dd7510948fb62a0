// Stand-in for the AdMob banner SDK (an ad service, not rebuilt here): a plain empty view that the
// screens add; it fetches and shows no ad, but takes the room of a banner of its size.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize size;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize(Math.round(size.widthDp * density), widthMeasureSpec),
				resolveSize(Math.round(size.heightDp * density), heightMeasureSpec));
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void loadAd(AdRequest request) {
	}
}
