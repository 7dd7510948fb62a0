/*
 * Queries the Android media store for images on external storage and collects their file paths.
 * getImageData and getJpegData each build and return a fresh Vector in random order.
 * getJpegImageData instead appends JPEG paths to the instance's own images Vector, optionally in
 * random order and capped, and returns only how many it added.
 */
package jp.teltedex.android.photostand.datas;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.Vector;

public class ExtraImgData{
	private Vector<String> images = new Vector<String>();
	private Context context;
	
	public ExtraImgData(Context context){
		this.context = context;
	}
	
	//外部ストレージ内の画像ファイルの一覧を取得
	public Vector<String> getImageData(){
		ContentResolver cr = context.getContentResolver();
		
		String selection = null;
		String order = "random() desc";
		// Returns null if the query gives no cursor, and an empty Vector if the cursor has no
		// rows.
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, null, order);
		Vector<String> path = null;
		if (cursor != null){
			path = new Vector<String>();
			if (cursor.moveToFirst()){
				int fieldIndex;
				String str, _mime_type;
				fieldIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				do {
					str = new String(cursor.getString(fieldIndex));
					path.add(str);
					_mime_type = new String(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		
		return path;
	}
	
	//外部ストレージ内のJpegファイルの一覧を取得
	public Vector<String> getJpegData(){
		ContentResolver cr = context.getContentResolver();
		
		// Only rows whose MIME type equals image/jpeg are read.
		String selection = MediaStore.Images.Media.MIME_TYPE + "=" + "'image/jpeg'";
		String order = "random() desc";
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, null, order);
		Vector<String> path = null;
		if (cursor != null){
			path = new Vector<String>();
			if (cursor.moveToFirst()){
				int fieldIndex;
				String str;
				fieldIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				do {
					str = new String(cursor.getString(fieldIndex));
					path.add(str);
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		return path;
	}
	
	//外部ストレージ内のJpeg画像ファイルのパスを取得
	public int getJpegImageData(boolean random, int limit, String bucket){
		int count = 0;
		ContentResolver cr = context.getContentResolver();
		
		String selection = MediaStore.Images.Media.MIME_TYPE + "=" + "'image/jpeg'";
		String order = "";
		// The limit clause rides inside the sort-order argument, because the query call has no
		// separate limit parameter. For random=true and limit=20 the order becomes "random() desc
		// limit 20". For random=false and limit=10 it becomes the default sort order followed by "
		// limit 10".
		String sel_limit = "limit " + limit;
		if (random) order += "random() desc ";
		// A limit follows a sort term, so without random the default order goes before it.
		if (limit > 0) order += (random ? "" : MediaStore.Images.Media.DEFAULT_SORT_ORDER + " ") + sel_limit;

		String str;
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, null, order.trim());
		if (cursor != null){
			if (cursor.moveToFirst()){
				int fieldIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				do {
					str = new String(cursor.getString(fieldIndex));
					// images is never cleared here, so repeated calls add the same paths again.
					images.add(str);
					count++;
				}while(cursor.moveToNext());
			}
			cursor.close();
		}
		return count;
	}
}
