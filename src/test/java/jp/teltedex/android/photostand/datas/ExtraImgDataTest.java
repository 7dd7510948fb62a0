/*
 * Registers an in-memory image table under the media store's authority so that ExtraImgData's
 * queries reach it. It then checks how many JPEG rows getJpegImageData counts for several limits.
 */
package jp.teltedex.android.photostand.datas;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtraImgDataTest {

	/** The media store's image table as the system keeps it, with three JPEGs and a PNG. */
	public static class MediaStoreImages extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives an in-memory database that lasts only as long as this provider.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE images (_data TEXT, mime_type TEXT, bucket_display_name TEXT)");
			for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg", "d.png"}) {
				db.execSQL("INSERT INTO images VALUES (?, ?, 'photos')",
						new Object[] {"/photos/" + name, name.endsWith(".png") ? "image/png" : "image/jpeg"});
			}
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection, arguments and order pass through unchanged with no grouping,
			// so the caller's own filter decides which rows come back.
			return db.query("images", projection, selection, args, null, null, order);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void jpegImageDataCountsTheJpegsItFindsUpToTheLimit() {
		Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
		ExtraImgData data = new ExtraImgData(RuntimeEnvironment.getApplication());

		// A limit of 0 counts all three JPEGs, while limits of 2 and 1 cap the count, with the
		// flag true in one case and false in the other.
		assertEquals(3, data.getJpegImageData(false, 0, null));
		assertEquals(2, data.getJpegImageData(true, 2, null));
		assertEquals(1, data.getJpegImageData(false, 1, null));
	}
}
