/*
 * Holds one shared PhotoStandWidgetManager in a static field, so every instance of this
 * Application sees the same reference that attach sets and detach clears.
 */
package jp.teltedex.android.photostand.application;

import android.app.Application;

import jp.teltedex.android.photostand.service.PhotoStandWidgetManager;

public class PhotoStandApplication extends Application{

	public static PhotoStandWidgetManager psWidgetMgr;
	
	public void attachPsWidgetMgr(PhotoStandWidgetManager ws){
		psWidgetMgr = ws;
	}
	
	public void detachPsWidgetMgr(){
		psWidgetMgr = null;
	}
	
	public PhotoStandWidgetManager refPsWidgetMgr(){
		return psWidgetMgr;
	}	
}
