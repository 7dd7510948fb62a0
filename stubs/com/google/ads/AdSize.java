// Stand-in for the AdMob banner SDK (an ad service, not rebuilt here): only what the screens call.
package com.google.ads;

public class AdSize {
	/** The standard banner: 320x50 dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
