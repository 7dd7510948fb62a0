package jp.teltedex.android.photostand2;

import android.appwidget.AppWidgetProvider;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.obnovex.android.ms.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the app on a home screen, with Robolectric as the host. It copies the JPEGs of the
 * folder given as -Dphotos=DIR into external storage, places one widget of each size and prints
 * what each widget shows. Run it with: mvn -q test -Dtest=PhotoStandStart -Dphotos=DIR
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoStandStart {

	@Test
	public void placeOneWidgetOfEachSize() throws Exception {
		String photos = System.getProperty("photos");
		if (photos == null || !new File(photos).isDirectory()) {
			throw new IllegalArgumentException("give a folder of JPEGs: -Dphotos=DIR");
		}
		File storage = Environment.getExternalStorageDirectory();
		for (File file : new File(photos).listFiles()) {
			if (file.getName().matches("(?i).*\\.jpe?g")) {
				Files.copy(file.toPath(), new File(storage, file.getName()).toPath());
			}
		}

		WidgetHost host = new WidgetHost();
		for (Class<? extends AppWidgetProvider> provider : List.of(PhotoStandWidgetProvider2x2.class,
				PhotoStandWidgetProvider3x2.class, PhotoStandWidgetProvider3x3.class,
				PhotoStandWidgetProvider4x2.class, PhotoStandWidgetProvider4x4.class)) {
			int id = host.place(provider);
			String photo = host.resourceShown(id, R.id.ImageView01_al);
			if (photo == null) {
				Drawable bitmap = host.view(id, R.id.ImageView01_al).getDrawable();
				photo = new File(host.storedImage(id)).getName() + " (" + bitmap.getIntrinsicWidth()
						+ "x" + bitmap.getIntrinsicHeight() + ")";
			}
			System.out.println(provider.getSimpleName() + ", widget " + id + ": photo " + photo
					+ ", frame " + host.resourceShown(id, R.id.ImageView02_al)
					+ ", background " + host.resourceShown(id, R.id.ImageView03_al));
		}
	}
}
