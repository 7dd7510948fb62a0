// Stand-in for the AdMob banner SDK (an ad service, not rebuilt here): only what the screens call.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
