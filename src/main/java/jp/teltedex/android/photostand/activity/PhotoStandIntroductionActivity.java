/*
 * Shows the introduction screen from its layout, puts a banner ad view keyed by a string resource
 * into the linearLayoutAdmob container, and starts loading an ad with a default request.
 */
package jp.teltedex.android.photostand.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.obnovex.android.ms.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class PhotoStandIntroductionActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.photostand_introduction);
        
        AdView adMob;
        adMob = new AdView(this, AdSize.BANNER, getResources().getString(R.string.admob_key));
        LinearLayout linear = (LinearLayout) findViewById(R.id.linearLayoutAdmob);
        linear.addView(adMob);
        adMob.loadAd(new AdRequest());
    }
}
