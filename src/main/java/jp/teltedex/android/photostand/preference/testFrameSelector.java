/*
 * Shows one of five frame drawables in an ImageSwitcher and cycles through them on each tap. The
 * starting index comes from the intent extra "position", which defaults to 0. makeView supplies
 * the black, fit-centred ImageViews that the switcher shows.
 */
package jp.teltedex.android.photostand.preference;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.obnovex.android.ms.R;

public class testFrameSelector extends Activity implements ViewSwitcher.ViewFactory {

	private int images[] = {
			R.drawable.frame_aqua_blue,
			R.drawable.frame_champagne_gold,
			R.drawable.frame_dark_gray,
			R.drawable.frame_milky_pink,
			R.drawable.frame_snow_white
	};
	private int position = 0;
    private ImageSwitcher mSwitcher;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
        setContentView(R.layout.photostand_frame_selector);
		
        mSwitcher = (ImageSwitcher)findViewById(R.id.imageSwitcher1);
        // The factory must be set before setImageResource, because the switcher takes its views
        // from makeView.
        mSwitcher.setFactory( this );
        
		Intent intent = getIntent();
		position = intent.getIntExtra("position", 0);
        mSwitcher.setImageResource(images[position]);
        
        mSwitcher.setOnClickListener( new View.OnClickListener()
		{
           @Override
           public void onClick ( View v )
           {
              showNext ();
           }
        });
	}

	private void showNext()
	{
		// The index wraps after the last frame. For example, 4 becomes 5, which is not below 5, so
		// it resets to 0.
		position++;
		if( position >= images.length )
			position = 0;
		
		mSwitcher.setImageResource( images[position] );
    }

	@Override
	public View makeView() {
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor( Color.BLACK);
		imageView.setScaleType( ImageView.ScaleType.FIT_CENTER );
		imageView.setLayoutParams( new FrameLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
		
		return imageView;
	}
}
