package jp.teltedex.android.engine.image;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import com.obnovex.android.ms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Drawing needs Robolectric's native graphics; the legacy mode ignores a paint's alpha. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapEngineTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static int middle(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void synthesisDrawsAnImageAtTheAlphaItIsGiven() {
		BitmapEngine engine = new BitmapEngine(context, 40, 30);
		engine.Synthesis(context.getResources(), R.drawable.back_board, 128);
		assertEquals(128, middle(engine.getBitmap()) >>> 24, 1);
	}

	@Test
	public void drawingAfterAReductionReachesTheReducedBitmap() {
		BitmapEngine engine = new BitmapEngine(context);
		engine.Reduction(context.getResources(), R.drawable.back_board);
		engine.Synthesis(0xff0000ff);
		assertEquals(16, engine.getBitmap().getWidth());
		assertEquals(0xff0000ff, middle(engine.getBitmap()));
	}
}
