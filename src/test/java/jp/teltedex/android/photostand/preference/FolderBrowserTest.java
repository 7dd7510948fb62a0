/*
 * Drives the reference-folder browser. Rows are full paths, with folders first and then JPEGs, and
 * tapping a folder opens it. Back climbs one folder at a time and closes the screen at the top.
 * The set button saves the shown folder into the preferences file the intent names, but only after
 * the dialog is answered yes.
 */
package jp.teltedex.android.photostand.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovex.android.ms.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.teltedex.android.photostand2.WidgetHost;

@RunWith(RobolectricTestRunner.class)
public class FolderBrowserTest {
	private final File storage = Environment.getExternalStorageDirectory();

	private static List<String> rows(PhotoStandPreferenceFolderListActivity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView1)).getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is rebuilt through the adapter with no parent, and its text is the full
			// path of its entry.
			TextView text = adapter.getView(i, null, null).findViewById(R.id.folderlistRowText);
			rows.add(text.getText().toString());
		}
		return rows;
	}

	private static void tap(PhotoStandPreferenceFolderListActivity activity, int position) {
		ListView list = activity.findViewById(R.id.listView1);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String shown(PhotoStandPreferenceFolderListActivity activity) {
		return ((TextView) activity.findViewById(R.id.reffolderTextView)).getText().toString();
	}

	private static boolean back(PhotoStandPreferenceFolderListActivity activity) {
		// Only the key-down event is sent; whether the screen is finishing afterwards tells
		// whether back closed it or only went up a folder.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return activity.isFinishing();
	}

	@Test
	public void listsFoldersThenJpegsOpensFoldersAndGoesBackUp() throws Exception {
		WidgetHost.writeJpeg(storage, "top.jpg", 0xffff0000, 8, 8);
		File trip = new File(storage, "trip");
		WidgetHost.writeJpeg(trip, "beach.JPG", 0xff0000ff, 8, 8);
		new File(trip, "notes.txt").createNewFile();
		new File(trip, "day1").mkdirs();
		PhotoStandPreferenceFolderListActivity activity =
				Robolectric.buildActivity(PhotoStandPreferenceFolderListActivity.class).setup().get();
		assertEquals(storage.getPath(), shown(activity));
		int tripRow = rows(activity).indexOf(trip.getPath());
		// The photo row comes last because folders are listed before JPEGs.
		assertEquals(new File(storage, "top.jpg").getPath(), rows(activity).get(rows(activity).size() - 1));

		tap(activity, rows(activity).size() - 1);
		// Tapping a JPEG row leaves the browser in the same folder.
		assertEquals(storage.getPath(), shown(activity));
		tap(activity, tripRow);
		assertEquals(trip.getPath(), shown(activity));
		// notes.txt is not listed, and the upper-case .JPG still counts as a photo.
		assertEquals(List.of(new File(trip, "day1").getPath(), new File(trip, "beach.JPG").getPath()), rows(activity));

		assertFalse(back(activity));
		assertEquals(storage.getPath(), shown(activity));
		int steps = 0;
		while (!back(activity)) {
			steps++;
		}
		// Each back goes up one folder until the top-level folder, where back closes the screen;
		// for /a/b/c the split gives four parts, and two backs reach /a before the closing one.
		assertEquals(storage.getPath().split("/").length - 2, steps);
	}

	@Test
	public void setAsksThenSavesTheShownFolderOnYesOnly() {
		File trip = new File(storage, "trip");
		trip.mkdirs();
		// The extra names the preferences file the chosen folder is written to.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoStandPreferenceFolderListActivity.class)
				.putExtra("preference_name", "photostand_preference_7");
		PhotoStandPreferenceFolderListActivity activity =
				Robolectric.buildActivity(PhotoStandPreferenceFolderListActivity.class, intent).setup().get();
		SharedPreferences prefs = activity.getSharedPreferences("photostand_preference_7", 0);
		tap(activity, rows(activity).indexOf(trip.getPath()));

		activity.findViewById(R.id.setReffolderButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("\"" + trip.getPath() + "\"" + activity.getString(R.string.reffolder_set_dialog_message),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets the dialog's click be handled before the screen and the preferences are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// Answering no keeps the browser open and writes nothing.
		assertNull(prefs.getString("reffolder", null));

		activity.findViewById(R.id.setReffolderButton).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Answering yes saves the folder under reffolder and closes the browser.
		assertEquals(trip.getPath(), prefs.getString("reffolder", null));
	}
}
