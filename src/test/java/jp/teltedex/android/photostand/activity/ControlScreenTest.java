/*
 * Exercises the photo control screen end to end. Each test writes JPEGs into external storage,
 * places a 2x2 widget through WidgetHost and taps it twice to start the screen. It then checks
 * what the screen draws and shows, and what photo the widget ends up storing. The Recorder canvas
 * captures the photo view's text and bitmap calls, and each step that changes the photo runs the
 * host before the widget is read.
 */
package jp.teltedex.android.photostand.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnovex.android.ms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import jp.teltedex.android.photostand.intent.PhotoStandIntent;
import jp.teltedex.android.photostand.preference.PhotoStandPreferenceActivity;
import jp.teltedex.android.photostand2.PhotoStandWidgetProvider2x2;
import jp.teltedex.android.photostand2.WidgetHost;

@RunWith(RobolectricTestRunner.class)
public class ControlScreenTest {
	/**
	 * The host's application is where the screen started by the widget taps is looked up.
	 */
	private final WidgetHost host = new WidgetHost();
	private final File storage = Environment.getExternalStorageDirectory();

	/** Records what the photo view draws. */
	static class Recorder extends Canvas {
		/**
		 * Text lines are kept in drawing order, so a guide's lines can be read back by index.
		 */
		final List<String> texts = new ArrayList<>();
		/**
		 * These hold the position and size of the last bitmap drawn; a later drawBitmap overwrites
		 * them.
		 */
		int left, top, width, height;

		Recorder(int width, int height) {
			// The backing bitmap gives the canvas the width and height passed in, which the tests
			// read back as the display size.
			super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			this.left = (int) left;
			this.top = (int) top;
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
	}

	/** Places a widget, taps it twice and opens the screen that the taps start. */
	private PhotoStandControlActivity open(int[] widget) {
		widget[0] = host.place(PhotoStandWidgetProvider2x2.class);
		// The screen is started by two taps, so both are sent before the started activity is read.
		host.click(widget[0]);
		host.click(widget[0]);
		Intent intent = shadowOf(host.app).getNextStartedActivity();
		PhotoStandControlActivity activity = Robolectric.buildActivity(PhotoStandControlActivity.class, intent).setup().get();
		host.run();
		return activity;
	}

	private Recorder draw(PhotoStandControlActivity activity) {
		Display display = activity.getSystemService(WindowManager.class).getDefaultDisplay();
		Recorder canvas = new Recorder(display.getWidth(), display.getHeight());
		((ViewGroup) activity.findViewById(R.id.PsCtrl_frameLayout_view)).getChildAt(0).draw(canvas);
		return canvas;
	}

	private static String fileName(PhotoStandControlActivity activity) {
		TextView name = activity.findViewById(R.id.PsCtrl_textView_filename);
		// A hidden name view counts as no name, which separates the no-photo and decode-error
		// cases from a photo that is shown.
		return name.getVisibility() == View.VISIBLE ? name.getText().toString() : null;
	}

	private static void swipe(PhotoStandControlActivity activity, float from, float to) {
		long now = SystemClock.uptimeMillis();
		// Both events share one time and the height 100, so swipes differ only in the horizontal
		// distance from down to up.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void showsThePhotoFittedToTheDisplayAndCentredWithItsName() throws Exception {
		WidgetHost.writeJpeg(storage, "wide.jpg", 0xff336699, 2000, 500);
		PhotoStandControlActivity activity = open(new int[1]);

		Recorder canvas = draw(activity);

		assertEquals("wide.jpg", fileName(activity));
		int width = canvas.getWidth();
		assertEquals(width, canvas.width);
		// The wide photo is fitted by width: on a 480 px display it scales by 480 / 2000, giving
		// height ceil(500 × 0.24) = 120, left 0, and top at half the spare height.
		assertEquals((int) Math.ceil(500 * (double) width / 2000), canvas.height);
		assertEquals(0, canvas.left);
		assertEquals((canvas.getHeight() - canvas.height) / 2, canvas.top);
		assertTrue(canvas.texts.isEmpty());
	}

	@Test
	public void guidesWhenThereIsNoPhotoOrItCannotBeDecoded() throws Exception {
		PhotoStandControlActivity activity = open(new int[1]);
		Recorder canvas = draw(activity);
		assertEquals(null, fileName(activity));
		assertEquals(activity.getString(R.string.no_image), canvas.texts.get(0));
		// The guide is drawn line by line; the first line is the no-image heading and the fifth is
		// the lead line checked here.
		assertEquals(activity.getString(R.string.no_image_lead_msgline4), canvas.texts.get(4));

		try (FileOutputStream out = new FileOutputStream(new File(storage, "broken.jpg"))) {
			out.write("not a JPEG".getBytes());
		}
		// Makes Robolectric's decoder reject data that is not a real image, so the broken file
		// fails to decode instead of yielding a blank bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		host.newProcess();
		activity = open(new int[1]);
		canvas = draw(activity);
		assertEquals(null, fileName(activity));
		assertEquals(activity.getString(R.string.decode_error), canvas.texts.get(0));
	}

	@Test
	public void nextAndPreviousMoveScreenAndWidgetByButtonOrSwipe() throws Exception {
		WidgetHost.writeJpeg(storage, "one.jpg", 0xffff0000, 40, 30);
		WidgetHost.writeJpeg(storage, "two.jpg", 0xff00ff00, 40, 30);
		WidgetHost.writeJpeg(storage, "three.jpg", 0xff0000ff, 40, 30);
		int[] widget = new int[1];
		PhotoStandControlActivity activity = open(widget);
		String first = fileName(activity);

		activity.findViewById(R.id.PsCtrl_imageButton_next).performClick();
		host.run();
		String second = fileName(activity);
		assertNotEquals(first, second);
		// Next also moves the widget, whose stored path and photo colour now match the file the
		// screen names.
		assertEquals(second, new File(host.storedImage(widget[0])).getName());
		assertEquals(WidgetHost.fileColour(new File(storage, second)), host.photoColour(widget[0]));

		activity.findViewById(R.id.PsCtrl_imageButton_prev).performClick();
		host.run();
		assertEquals(first, fileName(activity));

		// A leftward swipe of 79 px changes nothing and 80 px moves to the next photo, while a
		// rightward 80 px swipe moves back.
		swipe(activity, 300, 221);
		assertEquals(first, fileName(activity));
		swipe(activity, 300, 220);
		host.run();
		assertEquals(second, fileName(activity));
		assertEquals(second, new File(host.storedImage(widget[0])).getName());
		swipe(activity, 100, 180);
		assertEquals(first, fileName(activity));
	}

	@Test
	public void playStartsTheSlideshowAndClosesAndOpeningStopsIt() throws Exception {
		WidgetHost.writeJpeg(storage, "one.jpg", 0xffff0000, 40, 30);
		WidgetHost.writeJpeg(storage, "two.jpg", 0xff00ff00, 40, 30);
		int[] widget = new int[1];
		PhotoStandControlActivity activity = open(widget);
		String shown = host.storedImage(widget[0]);

		activity.findViewById(R.id.PsCtrl_imageButton_play).performClick();
		host.run();
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.timer_start_message), ShadowToast.getTextOfLatestToast());
		// Five seconds matches the 5 sec default duration shown on the settings screen, and
		// waiting that long lets the slideshow change the widget's photo.
		host.waitFor(5000);
		assertNotEquals(shown, host.storedImage(widget[0]));

		host.click(widget[0]);
		host.click(widget[0]);
		Robolectric.buildActivity(PhotoStandControlActivity.class, shadowOf(host.app).getNextStartedActivity()).setup();
		// Opening the screen again while the slideshow runs stops it, as the toast and the
		// unchanged photo after 20 seconds show.
		assertEquals(activity.getString(R.string.timer_stop_message), ShadowToast.getTextOfLatestToast());
		shown = host.storedImage(widget[0]);
		host.waitFor(20000);
		assertEquals(shown, host.storedImage(widget[0]));
	}

	@Test
	public void settingsAndHelpOpenForThisWidget() throws Exception {
		File photo = WidgetHost.writeJpeg(storage, "one.jpg", 0xffff0000, 40, 30);
		int[] widget = new int[1];
		PhotoStandControlActivity activity = open(widget);
		draw(activity);

		activity.findViewById(R.id.PsCtrl_button_setting).performClick();
		PhotoStandIntent settings = new PhotoStandIntent(shadowOf(activity).getNextStartedActivity());
		assertEquals(PhotoStandPreferenceActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(widget[0], settings.getPhotoStandWidgetInfo().getId());
		// The settings intent carries this widget's id and the path of the photo shown.
		assertEquals(photo.getPath(), settings.getPhotoStandImagePath());

		activity.findViewById(R.id.PsCtrl_button_help).performClick();
		PhotoStandIntent help = new PhotoStandIntent(shadowOf(activity).getNextStartedActivity());
		assertEquals(PhotoStandIntroductionActivity.class.getName(), help.getComponent().getClassName());
		// Unlike play, help leaves the control screen open.
		assertFalse(activity.isFinishing());
	}
}
