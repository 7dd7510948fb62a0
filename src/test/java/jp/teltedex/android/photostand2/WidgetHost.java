package jp.teltedex.android.photostand2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.obnovex.android.ms.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import jp.teltedex.android.photostand.application.PhotoStandApplication;
import jp.teltedex.android.photostand.service.PhotoStandDataProvider.PhotoStandDB;
import jp.teltedex.android.photostand.service.PhotoStandService;

/**
 * Plays the system's part for the app under Robolectric: places and removes widgets, runs
 * PhotoStandService for each service start the app makes and destroys it when the app or it stops it,
 * and lets the main looper deliver broadcasts and run handlers.
 */
public class WidgetHost {
	public final Application app = RuntimeEnvironment.getApplication();
	public final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	private final Map<Integer, Class<? extends AppWidgetProvider>> placed = new HashMap<>();
	private ServiceController<PhotoStandService> service;

	public WidgetHost() {
		newProcess();
	}

	/** Drops the running service and what the app keeps in static fields, as a new process would. */
	public void newProcess() {
		service = null;
		PhotoStandWidgetProvider2x2.mWidgetMap2x2.clear();
		PhotoStandWidgetProvider3x2.mWidgetMap3x2.clear();
		PhotoStandWidgetProvider3x3.mWidgetMap3x3.clear();
		PhotoStandWidgetProvider4x2.mWidgetMap4x2.clear();
		PhotoStandWidgetProvider4x4.mWidgetMap4x4.clear();
		PhotoStandApplication.psWidgetMgr = null;
	}

	public int place(Class<? extends AppWidgetProvider> provider) {
		int id = widgets.createWidget(provider, R.layout.frame_layout_al);
		placed.put(id, provider);
		run();
		return id;
	}

	/** Sends APPWIDGET_UPDATE for a placed widget, as the home screen does when it starts. */
	public void update(int id) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
		widgets.getAppWidgetProviderFor(id).onReceive(app, intent);
		run();
	}

	/** Deletes a widget; the provider is disabled when it was its last one. */
	public void remove(int id) {
		AppWidgetProvider provider = widgets.getAppWidgetProviderFor(id);
		Class<? extends AppWidgetProvider> type = placed.remove(id);
		provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		if (!placed.containsValue(type)) {
			provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		}
		run();
	}

	public void click(int id) {
		view(id, R.id.ImageView01_al).performClick();
		run();
	}

	/** Runs the main looper until the app has no service start, service stop or task left. */
	public void run() {
		ShadowApplication system = shadowOf(app);
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent start = system.getNextStartedService();
			if (start != null) {
				if (service == null) {
					service = Robolectric.buildService(PhotoStandService.class).create();
				}
				service.withIntent(start).startCommand(0, 0);
				if (shadowOf(service.get()).isStoppedBySelf()) {
					service.destroy();
					service = null;
				}
			} else if (system.getNextStoppedService() != null) {
				if (service != null) {
					service.destroy();
					service = null;
				}
			} else {
				return;
			}
		}
	}

	public void waitFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		run();
	}

	public boolean serviceRunning() {
		return service != null;
	}

	public ImageView view(int id, int viewId) {
		return widgets.getViewFor(id).findViewById(viewId);
	}

	/** The entry name of the resource an image view shows, or null for a bitmap. */
	public String resourceShown(int id, int viewId) {
		int res = shadowOf(view(id, viewId).getDrawable()).getCreatedFromResId();
		return res == -1 ? null : app.getResources().getResourceEntryName(res);
	}

	/** The colour in the middle of the photo a widget shows. */
	public int photoColour(int id) {
		return middle(((BitmapDrawable) view(id, R.id.ImageView01_al).getDrawable()).getBitmap());
	}

	/** The photo stored for a widget in PhotoStandDataProvider, or null. */
	public String storedImage(int id) {
		try (Cursor cursor = app.getContentResolver().query(
				PhotoStandDB.CONTENT_URI.buildUpon().appendPath(Integer.toString(id)).build(),
				null, null, null, null)) {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(PhotoStandDB.IMAGE)) : null;
		}
	}

	/** The colour in the middle of a JPEG file, as the app decodes it. */
	public static int fileColour(File file) {
		return middle(BitmapFactory.decodeFile(file.getPath()));
	}

	private static int middle(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xff000000;
	}

	/** Writes a one-colour JPEG. */
	public static File writeJpeg(File dir, String name, int colour, int width, int height) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}
}
