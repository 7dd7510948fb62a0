/*
 * Wraps an Intent with typed accessors for the extras that the photo-stand components exchange: an
 * image path, a frame ID, a background ID and a widget-info object, each stored under its own
 * private key. Callers build one with any of the Intent-style constructors and fill it with the
 * setters. The receiving side reads it back by wrapping the received Intent with the copy
 * constructor. The setters return the Intent from the base call, so calls can be chained.
 */
package jp.teltedex.android.photostand.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.teltedex.android.photostand2.PhotoStandWidgetInfo;

public class PhotoStandIntent extends Intent {
	public static final String ACTION_WIDGET_ENABLED = "jp.teltedex.android.action.appwidget_enabled";
	public static final String ACTION_WIDGET_DISABLED = "jp.teltedex.android.action.appwidget_disabled";
	public static final String ACTION_WIDGET_UPDATE  = "jp.teltedex.android.action.appwidget_update";
	public static final String ACTION_WIDGET_DELETE  = "jp.teltedex.android.action.appwidget_delete";
	public static final String ACTION_WIDGET_ONCLICK  = "jp.teltedex.android.action.widget_onclick";
	public static final String ACTION_IMAGE_UPDATE = "jp.teltedex.android.action.image_update";
	
	/**
	 * Returned by the int getters when the extra was never set.
	 */
	public static final int DATA_NONE = -1;
	
	private final String IMAGE_PATH = "jp.teltedex.android.data.imagepath";
	private final String FRAME_ID = "jp.teltedex.android.data.frameid";
	private final String BG_ID = "jp.teltedex.android.data.bgid";
	private final String WIDGET_INFO = "jp.teltedex.android.data.widgetinfo";
	
	public PhotoStandIntent() {
        super();
    }

    /**
     * Copies an incoming Intent, including its extras, so the typed getters can read them.
     */
    public PhotoStandIntent(Intent o) {
        super(o);
    }

    public PhotoStandIntent(String action) {
        super(action);
    }

    public PhotoStandIntent(String action, Uri uri) {
        super(action, uri);
    }

    public PhotoStandIntent(String action, Uri uri, Context packageContext, Class<?> cls) {
        super(action, uri, packageContext, cls);
    }

    public PhotoStandIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }
	
	public Intent setPhotoStandAction(String ac) {
		return super.setAction(ac);
	}
	
	public Intent setPhotoStandImagePath(String path) {
		return super.putExtra(IMAGE_PATH, path);
	}
	
	public String getPhotoStandImagePath() {
		return super.getStringExtra(IMAGE_PATH);
	}
	
	public Intent setPhotoStandFrameID(int frameid) {
		return super.putExtra(FRAME_ID, frameid);
	}
	
	public int getPhotoStandFrameID() {
		return super.getIntExtra(FRAME_ID, DATA_NONE);
	}
	
	public Intent setPhotoStandBackGroundID(int bgid) {
		return super.putExtra(BG_ID, bgid);
	}
	
	public int getPhotoStandBackGroundID() {
		return super.getIntExtra(BG_ID, DATA_NONE);
	}
	
	public Intent setPhotoStandWidgetInfo(PhotoStandWidgetInfo pswinfo) {
		return super.putExtra(WIDGET_INFO, pswinfo);
	}
	
	/**
	 * Never returns null: when no widget info was stored, a freshly constructed
	 * PhotoStandWidgetInfo is returned instead, so callers can use it without a null check.
	 */
	public PhotoStandWidgetInfo getPhotoStandWidgetInfo() {
		PhotoStandWidgetInfo ret = (PhotoStandWidgetInfo)super.getSerializableExtra(WIDGET_INFO);
		if (ret == null) {
			ret = new PhotoStandWidgetInfo();
		}
		return ret;
	}
}
