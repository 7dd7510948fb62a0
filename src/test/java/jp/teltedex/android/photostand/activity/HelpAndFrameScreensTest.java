/*
 * Checks two screens with Robolectric. The help page shows the introduction above a banner ad, and
 * the frame preview steps through frame drawables in an ImageSwitcher.
 */
package jp.teltedex.android.photostand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obnovex.android.ms.R;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

import jp.teltedex.android.photostand.preference.testFrameSelector;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFrameScreensTest {

	@Test
	public void helpShowsTheIntroductionWithTheBanner() {
		PhotoStandIntroductionActivity activity = Robolectric.buildActivity(PhotoStandIntroductionActivity.class).setup().get();
		LinearLayout banner = activity.findViewById(R.id.linearLayoutAdmob);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertTrue(ShadowView.innerText(activity.findViewById(android.R.id.content)).contains(activity.getString(R.string.intro)));
		// A newline followed by a space would show as a stray indent at the start of a line.
		assertFalse(activity.getString(R.string.intro).contains("\n "));

		// Idling the main looper lets layout run, so the heights are real before they are
		// compared.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup page = (ViewGroup) banner.getParent();
		// The ad is 50 dp tall, so at density 1.5 it is 75 px, and the scroll view above it must
		// be taller still.
		int bannerHeight = Math.round(50 * activity.getResources().getDisplayMetrics().density);
		assertEquals(bannerHeight, banner.getChildAt(0).getHeight());
		assertTrue(page.getChildAt(0) instanceof ScrollView);
		assertTrue(page.getChildAt(0).getHeight() > bannerHeight);
	}

	/** The frames the switcher's two image views hold: the one shown and the one before it. */
	private static List<String> framesHeld(ImageSwitcher switcher) {
		List<String> frames = new ArrayList<>();
		for (int i = 0; i < switcher.getChildCount(); i++) {
			// A switcher holds two image views, and a view not yet used has no drawable, so it is
			// skipped.
			Drawable frame = ((ImageView) switcher.getChildAt(i)).getDrawable();
			if (frame != null) {
				// The shadow remembers the resource id the drawable was loaded from, which maps to
				// an entry name such as frame_aqua_blue.
				frames.add(RuntimeEnvironment.getApplication().getResources()
						.getResourceEntryName(shadowOf(frame).getCreatedFromResId()));
			}
		}
		return frames;
	}

	@Test
	public void framePreviewStartsAtThePositionAndShowsTheNextOnEachTapWrapping() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), testFrameSelector.class).putExtra("position", 3);
		testFrameSelector activity = Robolectric.buildActivity(testFrameSelector.class, intent).setup().get();
		ImageSwitcher switcher = activity.findViewById(R.id.imageSwitcher1);

		// The check uses contains because, after a tap, the switcher's other view still holds the
		// previous frame.
		assertTrue(framesHeld(switcher).contains("frame_milky_pink"));
		switcher.performClick();
		assertTrue(framesHeld(switcher).contains("frame_snow_white"));
		switcher.performClick();
		assertTrue(framesHeld(switcher).contains("frame_aqua_blue"));
	}
}
