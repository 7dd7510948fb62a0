/*
 * Checks the first look of a newly placed widget: it writes two one-colour JPEGs into external
 * storage, creates a 3x2 widget, runs the main looper and the service, then compares the shown
 * photo, frame, background and stored row against the first JPEG.
 */
package jp.teltedex.android.photostand2;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.obnovex.android.ms.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceWidgetTest {

	@Test
	public void placedWidgetShowsTheFirstPhotoWithTheDefaultFrameAndBackground() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		WidgetHost.writeJpeg(storage, "red.jpg", 0xffff0000, 40, 30);
		WidgetHost.writeJpeg(storage, "blue.jpeg", 0xff0000ff, 40, 30);
		// The expected photo is the first JPEG name in the order File.list returns, so this holds
		// only while the app walks the folder in that same order.
		String first = Arrays.stream(storage.list()).filter(n -> n.contains(".jp")).findFirst().get();
		WidgetHost host = new WidgetHost();

		// The widget is created straight on the shadow manager instead of through place, so
		// nothing has run yet and the layout's own drawable can still be seen.
		int id = host.widgets.createWidget(PhotoStandWidgetProvider3x2.class, R.layout.frame_layout_al);
		assertEquals("back_board", host.resourceShown(id, R.id.ImageView01_al));
		host.run();

		// Middle colours are compared rather than bytes, since the widget holds a decoded bitmap
		// and fileColour decodes the file the same way.
		assertEquals(WidgetHost.fileColour(new File(storage, first)), host.photoColour(id));
		assertEquals("frame_dark_gray", host.resourceShown(id, R.id.ImageView02_al));
		assertEquals("back_board", host.resourceShown(id, R.id.ImageView03_al));
		assertEquals(new File(storage, first).getPath(), host.storedImage(id));
	}
}
