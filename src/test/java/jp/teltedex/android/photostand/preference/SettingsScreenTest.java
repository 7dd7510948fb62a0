/*
 * Opens the settings screen for a placed 2x2 widget and checks that the duration, frame and folder
 * settings show summaries matching their values. It also checks that frame and folder changes
 * reach the widget once the host runs.
 */
package jp.teltedex.android.photostand.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.ViewGroup;

import com.obnovex.android.ms.R;
import com.google.ads.AdView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.teltedex.android.photostand.intent.PhotoStandIntent;
import jp.teltedex.android.photostand2.PhotoStandWidgetInfo;
import jp.teltedex.android.photostand2.PhotoStandWidgetProvider2x2;
import jp.teltedex.android.photostand2.WidgetHost;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	@Test
	public void eachSettingShowsItsSummaryAndReachesTheWidget() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		File photo = WidgetHost.writeJpeg(storage, "one.jpg", 0xffff0000, 40, 30);
		File trip = new File(storage, "trip");
		File tripPhoto = WidgetHost.writeJpeg(trip, "beach.jpg", 0xff0000ff, 40, 30);
		WidgetHost host = new WidgetHost();
		int id = host.place(PhotoStandWidgetProvider2x2.class);
		PhotoStandIntent intent = new PhotoStandIntent(host.app, PhotoStandPreferenceActivity.class);
		// The intent carries the widget's id with type 2 and the photo path, the same extras the
		// control screen sends.
		intent.setPhotoStandWidgetInfo(new PhotoStandWidgetInfo(id, 2));
		intent.setPhotoStandImagePath(photo.getPath());
		PhotoStandPreferenceActivity activity = Robolectric.buildActivity(PhotoStandPreferenceActivity.class, intent).setup().get();

		ListPreference duration = (ListPreference) activity.findPreference("duration");
		ListPreference frame = (ListPreference) activity.findPreference("frame");
		Preference folder = activity.findPreference("reffolder");
		// The defaults are a 5 second duration, the storage root as the folder, and the Dark Gray
		// frame.
		assertEquals("5 sec", duration.getSummary());
		assertEquals(storage.getPath(), folder.getSummary());
		assertEquals("Dark Gray", frame.getSummary());
		assertEquals("Dark Gray", frame.getEntry());
		assertTrue(activity.getListView().getBackground() != null);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The ad banner sits in the last child of the content view.
		assertTrue(((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0) instanceof AdView);

		duration.setValue("10000");
		// Duration values are milliseconds shown as seconds, so 10000 reads 10 sec.
		assertEquals("10 sec", duration.getSummary());
		frame.setValue("2");
		host.run();
		assertEquals("Aqua Blue", frame.getSummary());
		// Frame value 2 is Aqua Blue, and the widget's frame image now comes from frame_aqua_blue.
		assertEquals("frame_aqua_blue", host.resourceShown(id, R.id.ImageView02_al));

		folder.getOnPreferenceClickListener().onPreferenceClick(folder);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoStandPreferenceFolderListActivity.class.getName(), browser.getComponent().getClassName());
		// Each widget has its own preferences file, named by appending the widget id to
		// photostand_preference_.
		assertEquals("photostand_preference_" + id, browser.getStringExtra("preference_name"));
		activity.getSharedPreferences("photostand_preference_" + id, 0).edit()
				.putString("reffolder", trip.getPath()).commit();
		host.run();
		assertEquals(trip.getPath(), folder.getSummary());
		assertEquals(tripPhoto.getPath(), host.storedImage(id));
		assertEquals(WidgetHost.fileColour(tripPhoto), host.photoColour(id));
	}
}
