/*
 * A content provider that keeps one SQLite table of image data keyed by a widget id column, "wid".
 * The base "data" URI accepts only inserts. "data/#" selects rows for query, update and delete,
 * and its number is compared with wid rather than _id. Insert checks for wid and image, fills
 * reserve, and returns a URI ending in the wid. Every successful change notifies observers of the
 * affected URI.
 */
package jp.teltedex.android.photostand.service;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

public class PhotoStandDataProvider extends ContentProvider {
	private static final String TABLE_BACKUPDATA = "backupdata";
    private static final UriMatcher sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int DATAS = 1;
    private static final int DATA_WID = 2;
    
    static {
    	// "#" matches only a numeric segment, so path segment 1 of a DATA_WID URI is always
    	// digits.
    	sURLMatcher.addURI( "jp.teltedex.photostand", "data", DATAS);
    	sURLMatcher.addURI( "jp.teltedex.photostand", "data/#", DATA_WID);
    }
    
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "photostand.db";
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            // _ID is "_id" from BaseColumns. wid is not unique, so several rows can share one
            // widget id.
            db.execSQL(
            	"CREATE TABLE " + TABLE_BACKUPDATA + "("
	            + PhotoStandDB._ID + " INTEGER PRIMARY KEY, "
	            + PhotoStandDB.WID + " INTEGER, "
	            + PhotoStandDB.IMAGE + " TEXT DEFAULT ' ', "
            	+ PhotoStandDB.RESERVE + " TEXT DEFAULT ' '"
            	+ ");"
            	);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    
    private SQLiteOpenHelper mOpenHelper; 

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		if( sURLMatcher.match(uri)  == DATA_WID ) {
			long wid = Long.parseLong( uri.getPathSegments().get(1) );
			String newwhere = PhotoStandDB.WID + "=" + wid;
			
			count = mOpenHelper.getWritableDatabase().delete( TABLE_BACKUPDATA, newwhere, null);			
			getContext().getContentResolver().notifyChange(uri, null);
		}
		else {
			throw new UnsupportedOperationException("Cannot delete from URL: " + uri);			
		}
		
		return count;
	}

	@Override
	public String getType( Uri uri )
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues)
	{
		// Only the base URI accepts inserts. An id-carrying URI is rejected here.
		if( sURLMatcher.match(uri) != DATAS) {
			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		} 
		if( initialValues == null) {
			throw new IllegalArgumentException("Cannot insert into URL: " + uri);
		} 

		// Works on a copy, so the defaults added below do not change the caller's values.
		ContentValues values = new ContentValues(initialValues);
		if( !values.containsKey( PhotoStandDB.WID ) ) {
			throw new IllegalArgumentException("Cannot insert into URL(None wid): " + uri);			
		}
		if( !values.containsKey( PhotoStandDB.IMAGE ) ) {
			throw new IllegalArgumentException("Cannot insert into URL(None image): " + uri);			
		} else {
			if( values.getAsString(PhotoStandDB.IMAGE) == null ) {
				throw new IllegalArgumentException("Cannot insert into URL(image=null): " + uri);
			}
		}
		if( !values.containsKey( PhotoStandDB.RESERVE ) ) {
			// A missing reserve gets the same single space as the column default.
			values.put(PhotoStandDB.RESERVE, " ");	
		}

		// SQLiteDatabase.insert returns -1 when the row is not written.
		long newid = mOpenHelper.getWritableDatabase().insert(TABLE_BACKUPDATA, PhotoStandDB.IMAGE, values);
		if(newid < 0) {
			throw new SQLException("Failed to insert row into " + uri);
		}
		
		// The returned URI carries the row's wid, as query, update and delete read it.
		Uri newUrl = ContentUris.withAppendedId(PhotoStandDB.CONTENT_URI, values.getAsLong(PhotoStandDB.WID));
		getContext().getContentResolver().notifyChange(newUrl, null);
		return newUrl;
	}

	@Override
	public boolean onCreate() {
		// The database itself is opened only on the first getWritableDatabase or
		// getReadableDatabase call.
		mOpenHelper = new DatabaseHelper( getContext() );
		
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The projection, selection, arguments and sort order are ignored. Every query returns all
		// columns of the rows for one wid.
		return query(uri);
	}
	
	public Cursor query(Uri uri) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		Cursor ret = null;

		switch (sURLMatcher.match(uri)) {
		case DATA_WID:
			qb.setTables( TABLE_BACKUPDATA );
			qb.appendWhere( PhotoStandDB.WID + "=" );
			// The raw segment is appended unquoted. The "#" match guarantees it is numeric.
			qb.appendWhere( uri.getPathSegments().get( 1 ) );
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			ret = qb.query(db, null, null, null,
					null, null, null);
			break;

		default:
			throw new IllegalArgumentException("Unknown URL " + uri);
		}

		return ret;
	}

	@Override
    public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs )
    {
    	int count = 0;
		// Works like delete: the caller's selection is ignored, and all rows with the URI's wid
		// are changed.
		if( sURLMatcher.match(uri)  == DATA_WID ) {
			long wid = Long.parseLong( uri.getPathSegments().get(1) );
			String newwhere = PhotoStandDB.WID + "=" + wid;
			
			count = mOpenHelper.getWritableDatabase().update( TABLE_BACKUPDATA, values, newwhere, null);
			
			getContext().getContentResolver().notifyChange(uri, null);
		}
		else {
			throw new UnsupportedOperationException("Cannot update URL: " + uri);			
		}
		
		return count;
    }

    public interface PhotoStandDB extends BaseColumns
    {
        public static final Uri CONTENT_URI = Uri.parse("content://jp.teltedex.photostand/data");
        public static final Uri CONTENT_URI_DATA = Uri.parse("content://jp.teltedex.photostand/data/");

        public static final String WID = "wid";
        public static final String IMAGE = "image";
        public static final String RESERVE = "reserve";
    }
}
