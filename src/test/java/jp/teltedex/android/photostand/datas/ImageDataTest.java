/*
 * Checks that ImageData steps through a folder's JPEGs in a cycle, forward with next and back with
 * prev.
 */
package jp.teltedex.android.photostand.datas;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.teltedex.android.photostand2.WidgetHost;

@RunWith(RobolectricTestRunner.class)
public class ImageDataTest {

	private static String folderOfThree() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "three");
		WidgetHost.writeJpeg(dir, "a.jpg", 0xffff0000, 8, 8);
		// All three JPEG spellings are counted and the PNG is not, so the cycle has three photos.
		WidgetHost.writeJpeg(dir, "b.jpeg", 0xff00ff00, 8, 8);
		WidgetHost.writeJpeg(dir, "c.JPG", 0xff0000ff, 8, 8);
		WidgetHost.writeJpeg(dir, "d.png", 0xff000000, 8, 8);
		return dir.getPath();
	}

	@Test
	public void nextAndPrevMoveAwayFromTheCurrentPhotoAndWrapRound() throws Exception {
		ImageData data = new ImageData(folderOfThree());
		String first = data.now();
		String second = data.next();
		String third = data.next();

		assertEquals(3, Set.of(first, second, third).size());
		// After the third photo, next wraps to the first, and prev from the first wraps to the
		// third.
		assertEquals(first, data.next());
		assertEquals(third, data.prev());
		assertEquals(third, data.now());

		ImageData fresh = new ImageData(folderOfThree());
		// A new instance on the same folder starts at the same first photo, so its prev is the
		// third.
		assertEquals(third, fresh.prev());
	}
}
