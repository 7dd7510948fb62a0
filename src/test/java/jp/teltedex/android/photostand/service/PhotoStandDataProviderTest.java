/*
 * Checks the widget image provider through the content resolver. Rows are keyed by widget id, and
 * inserts go to the bare data URI with both a widget id and an image. Query, update and delete
 * work only on data/<widget id>.
 */
package jp.teltedex.android.photostand.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.teltedex.android.photostand.service.PhotoStandDataProvider.PhotoStandDB;

@RunWith(RobolectricTestRunner.class)
public class PhotoStandDataProviderTest {
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * A null wid leaves the column out entirely, which is how the missing-id cases are built.
	 */
	private static ContentValues row(Integer wid, String image) {
		ContentValues values = new ContentValues();
		if (wid != null) {
			values.put(PhotoStandDB.WID, wid);
		}
		values.put(PhotoStandDB.IMAGE, image);
		return values;
	}

	private String image(Uri uri) {
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			// Returns null when no row matches, which the tests read as an image that was deleted
			// or never stored.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(PhotoStandDB.IMAGE)) : null;
		}
	}

	@Test
	public void rowsAreInsertedQueriedUpdatedAndDeletedByWidgetId() {
		Uri widget7 = ContentUris.withAppendedId(PhotoStandDB.CONTENT_URI, 7);
		Uri inserted = resolver.insert(PhotoStandDB.CONTENT_URI, row(7, "/a.jpg"));
		resolver.insert(PhotoStandDB.CONTENT_URI, row(8, "/b.jpg"));

		assertEquals("data", inserted.getPathSegments().get(0));
		try (Cursor cursor = resolver.query(widget7, null, null, null, null)) {
			assertTrue(cursor.moveToFirst());
			// An inserted row gets a single space in the reserve column when none is given.
			assertEquals(" ", cursor.getString(cursor.getColumnIndex(PhotoStandDB.RESERVE)));
		}
		// Update by widget URI changes exactly one row and does not need the wid in the values.
		assertEquals(1, resolver.update(widget7, row(null, "/c.jpg"), null, null));
		assertEquals("/c.jpg", image(widget7));
		assertEquals(1, resolver.delete(widget7, null, null));
		assertEquals(null, image(widget7));
		// Deleting widget 7 leaves widget 8's row in place.
		assertEquals("/b.jpg", image(ContentUris.withAppendedId(PhotoStandDB.CONTENT_URI, 8)));
	}

	@Test
	public void insertNeedsAWidgetIdAndAnImageAndGoesOnlyToData() {
		Uri widget7 = ContentUris.withAppendedId(PhotoStandDB.CONTENT_URI, 7);
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(PhotoStandDB.CONTENT_URI, row(null, "/a.jpg")));
		ContentValues noImage = new ContentValues();
		noImage.put(PhotoStandDB.WID, 7);
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(PhotoStandDB.CONTENT_URI, noImage));
		// An image key with a null value is refused just like a missing key.
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(PhotoStandDB.CONTENT_URI, row(7, null)));
		// Inserting on a widget's URI is refused even with complete values, and none of the
		// refused inserts stored anything.
		assertThrows(IllegalArgumentException.class, () -> resolver.insert(widget7, row(7, "/a.jpg")));
		assertEquals(null, image(widget7));
	}

	@Test
	public void queryUpdateAndDeleteRefuseAnythingButDataSlashWidgetId() {
		Uri other = Uri.parse("content://jp.teltedex.photostand/data/abc");
		assertThrows(IllegalArgumentException.class, () -> resolver.query(PhotoStandDB.CONTENT_URI, null, null, null, null));
		// Reading with no id, or with an id that is not a number, is refused outright.
		assertThrows(IllegalArgumentException.class, () -> resolver.query(other, null, null, null, null));
		assertThrows(UnsupportedOperationException.class, () -> resolver.update(PhotoStandDB.CONTENT_URI, row(7, "/a.jpg"), null, null));
		// Update and delete on the bare URI fail with a different exception from query.
		assertThrows(UnsupportedOperationException.class, () -> resolver.delete(PhotoStandDB.CONTENT_URI, null, null));
		// An update for a widget with no row is not an error; it simply changes 0 rows.
		assertEquals(0, resolver.update(ContentUris.withAppendedId(PhotoStandDB.CONTENT_URI, 9), row(null, "/a.jpg"), null, null));
	}
}
