/*
 * Drives whole widget lives through WidgetHost: taps, a timed slideshow, rebuilding a widget after
 * its process is dropped, and removal. JUnit builds a fresh instance per test, so each test gets
 * its own host, and the @Before method first writes three one-colour JPEGs into external storage.
 * The tests reach the app by three routes: requests through the application's static widget
 * manager, shared preference files keyed by widget id, and the data provider row read back by
 * storedImage.
 */
package jp.teltedex.android.photostand2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import jp.teltedex.android.photostand.activity.PhotoStandControlActivity;
import jp.teltedex.android.photostand.application.PhotoStandApplication;
import jp.teltedex.android.photostand.intent.PhotoStandIntent;

@RunWith(RobolectricTestRunner.class)
public class WidgetLifeTest {
	private final WidgetHost host = new WidgetHost();
	private File storage;

	@Before
	public void photos() throws Exception {
		storage = Environment.getExternalStorageDirectory();
		WidgetHost.writeJpeg(storage, "red.jpg", 0xffff0000, 40, 30);
		WidgetHost.writeJpeg(storage, "green.jpg", 0xff00ff00, 40, 30);
		WidgetHost.writeJpeg(storage, "blue.jpg", 0xff0000ff, 40, 30);
	}

	/**
	 * The tests call this only after place or update, because newProcess sets psWidgetMgr to null.
	 */
	private void request(int id, String request) {
		PhotoStandApplication.psWidgetMgr.requestWidget(new PhotoStandWidgetInfo(id, 2), request, null);
		host.run();
	}

	/**
	 * commit writes the file before it returns, so the app's next read sees the new duration.
	 */
	private void setDuration(int id, String millis) {
		host.app.getSharedPreferences("photostand_preference_" + id, Context.MODE_PRIVATE)
				.edit().putString("duration", millis).commit();
	}

	@Test
	public void oneTapOnlyLogsAndTwoTapsOpenTheControlScreenAndVibrate() {
		int id = host.place(PhotoStandWidgetProvider2x2.class);

		host.click(id);
		// After one tap and a 500 ms wait, no activity has started, and only the single-tap log
		// line is left.
		host.waitFor(500);
		assertNull(shadowOf(host.app).getNextStartedActivity());
		assertTrue(ShadowLog.getLogsForTag("INFO").stream().anyMatch(
				log -> log.msg.contains(") " + id + "[ ") && log.msg.contains(".onSingleClick]")));

		host.click(id);
		// With 499 ms between the next two taps, they count as one double tap, which starts the
		// control screen and a 200 ms vibration.
		host.waitFor(499);
		host.click(id);
		Intent started = shadowOf(host.app).getNextStartedActivity();
		assertEquals(PhotoStandControlActivity.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(id, new PhotoStandIntent(started).getPhotoStandWidgetInfo().getId());
		assertEquals(200, shadowOf(host.app.getSystemService(Vibrator.class)).getMilliseconds());
	}

	@Test
	public void theSlideshowMovesOnEveryDurationUntilItIsStopped() {
		int id = host.place(PhotoStandWidgetProvider2x2.class);
		setDuration(id, "3000");
		String first = host.storedImage(id);

		request(id, "start_timer");
		assertEquals("Slideshow started", ShadowToast.getTextOfLatestToast());
		// Duration is 3000 ms: after 2999 ms the photo is unchanged, and the one further
		// millisecond brings the first change.
		host.waitFor(2999);
		assertEquals(first, host.storedImage(id));
		host.waitFor(1);
		String second = host.storedImage(id);
		assertNotEquals(first, second);
		assertEquals(WidgetHost.fileColour(new File(second)), host.photoColour(id));
		host.waitFor(3000);
		assertNotEquals(second, host.storedImage(id));

		request(id, "stop_timer");
		assertEquals("Slideshow stopped", ShadowToast.getTextOfLatestToast());
		String stopped = host.storedImage(id);
		// After stop_timer, 30000 ms is ten durations, and the photo still does not move.
		host.waitFor(30000);
		assertEquals(stopped, host.storedImage(id));
	}

	@Test
	public void aWidgetMadeAgainShowsItsStoredPhotoFirst() {
		int id = host.place(PhotoStandWidgetProvider2x2.class);
		// Moving off the first photo means the check below can only pass if the stored photo is
		// reloaded, not the folder's first one.
		request(id, "next_data");
		String shown = host.storedImage(id);

		// Dropping the static maps and manager makes the update below rebuild the widget from its
		// stored row alone.
		host.newProcess();
		host.update(id);

		assertEquals(shown, host.storedImage(id));
		assertEquals(WidgetHost.fileColour(new File(shown)), host.photoColour(id));
	}

	@Test
	public void aWidgetMadeAgainStillReachesEveryPhotoOfItsFolder() {
		int id = host.place(PhotoStandWidgetProvider2x2.class);
		host.newProcess();
		host.update(id);

		Set<String> shown = new HashSet<>();
		// Four steps over three photos must wrap, and the set then holds all three paths only if
		// no photo is skipped.
		for (int i = 0; i < 4; i++) {
			request(id, "next_data");
			shown.add(host.storedImage(id));
		}
		assertEquals(3, shown.size());
	}

	@Test
	public void removingAWidgetStopsItsTimerAndDropsItsSettingsAndRow() {
		int first = host.place(PhotoStandWidgetProvider2x2.class);
		int second = host.place(PhotoStandWidgetProvider2x2.class);
		int other = host.place(PhotoStandWidgetProvider3x2.class);
		// This is where Android keeps the widget's shared preference file, so its removal can be
		// checked on disk.
		File prefs = new File(host.app.getDataDir(), "shared_prefs/photostand_preference_" + first + ".xml");
		setDuration(first, "3000");
		assertTrue(prefs.exists());
		request(first, "start_timer");
		request(other, "start_timer");

		// The second 2x2 widget stays, so only DELETED is sent, and the 3x2 timer keeps the
		// service alive.
		host.remove(first);
		host.waitFor(10000);
		assertFalse(prefs.exists());
		assertNull(host.storedImage(first));
		assertTrue(host.serviceRunning());

		// This is the last 2x2 widget, so DISABLED follows, yet the 3x2 widget still changes photo
		// within 5000 ms.
		host.remove(second);
		assertTrue(host.serviceRunning());
		assertNull(host.storedImage(second));
		String otherShown = host.storedImage(other);
		host.waitFor(5000);
		assertNotEquals(otherShown, host.storedImage(other));

		// When the last widget of all is removed, the service is stopped.
		host.remove(other);
		assertFalse(host.serviceRunning());
		assertNull(host.storedImage(other));
	}
}
