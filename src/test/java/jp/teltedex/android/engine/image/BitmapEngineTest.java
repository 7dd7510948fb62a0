/*
 * Checks that a colour drawn by Synthesis after Reduction of a drawable resource lands on the
 * bitmap that getBitmap returns. It reads the shadow bitmap's description, which names the source
 * resource and then each drawing call in order.
 */
package jp.teltedex.android.engine.image;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.obnovex.android.ms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Robolectric's default graphics record what is drawn into a bitmap as its description. */
@RunWith(RobolectricTestRunner.class)
public class BitmapEngineTest {

	@Test
	public void drawingAfterAReductionReachesTheReducedBitmap() {
		Context context = RuntimeEnvironment.getApplication();
		BitmapEngine engine = new BitmapEngine(context);
		engine.Reduction(context.getResources(), R.drawable.back_board);
		engine.Synthesis(0xff0000ff);

		// The start of the description proves the bitmap came from the resource, and the end
		// proves the colour was the last thing drawn on it.
		String drawn = shadowOf(engine.getBitmap()).getDescription();
		assertTrue(drawn, drawn.startsWith("Bitmap for resource:com.obnovex.android.ms:drawable/back_board"));
		assertTrue(drawn, drawn.endsWith("draw color " + 0xff0000ff));
	}
}
