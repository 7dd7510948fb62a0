/*
 * A service that routes widget lifecycle intents to a PhotoStandWidgetManager held by the
 * application object. onCreate reuses the application's manager or creates and attaches one, then
 * registers a receiver for the widget click action. onStartCommand wraps each intent in
 * PhotoStandIntent and dispatches on its action, compared without case. Intents whose widget id is
 * -1 are skipped. onDestroy quits the manager and unregisters the receiver.
 */
package jp.teltedex.android.photostand.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import jp.teltedex.android.log.KzmLogs;
import jp.teltedex.android.photostand.application.PhotoStandApplication;
import jp.teltedex.android.photostand.intent.PhotoStandIntent;
import jp.teltedex.android.photostand2.PhotoStandWidgetInfo;

public class PhotoStandService extends Service {
	class PhotoStandBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			KzmLogs.startTag();
			KzmLogs.endTag();
		}
	}
	
	private PhotoStandWidgetManager mWidgetManager = null;
	/**
	 * Registered in onCreate and unregistered in onDestroy. Its onReceive only logs.
	 */
	private final PhotoStandBroadcastReceiver mReceiver = new PhotoStandBroadcastReceiver();
	private IntentFilter mfilter = new IntentFilter();

	@Override
	protected void finalize() throws Throwable {
		KzmLogs.startTag();
		super.finalize();
		KzmLogs.endTag();
	}
	
	@Override
	public void onCreate() {
		KzmLogs.startTag();
		super.onCreate();
				
		// The manager lives on the application, so a new service instance picks up the one already
		// attached instead of building another.
		PhotoStandApplication app = (PhotoStandApplication)getApplication();
		mWidgetManager = app.refPsWidgetMgr();
		if(mWidgetManager == null) {
			PhotoStandWidgetManager mgr = new PhotoStandWidgetManager(this);
			app.attachPsWidgetMgr(mgr);
			mWidgetManager = mgr;
		}
		
		mfilter.addAction(PhotoStandIntent.ACTION_WIDGET_ONCLICK);
		registerReceiver(mReceiver, mfilter);
		
		KzmLogs.endTag();
	}

	@Override
	public IBinder onBind(Intent intent) {
		KzmLogs.startTag();
		KzmLogs.endTag();
		// Returning null means clients cannot bind to this service.
		return null;
	}

	@Override
	public void onDestroy() {
		KzmLogs.startTag();
		super.onDestroy();
		
		// Relies on onCreate having set mWidgetManager, which it always does before any other
		// callback.
		mWidgetManager.quit();
		unregisterReceiver(mReceiver);
		
		KzmLogs.endTag();
	}


	@Override
	public void onStart(Intent intent, int startId) {
		KzmLogs.startTag();
		super.onStart(intent, startId);
		KzmLogs.endTag();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		KzmLogs.startTag();
		// A null intent is skipped, and the default return value is still used.
		if (intent != null) {
			PhotoStandIntent psintent = new PhotoStandIntent(intent);
			String action = psintent.getAction();
			if (action != null) {
				PhotoStandWidgetInfo widgetinfo = psintent.getPhotoStandWidgetInfo();
				
				if (action.equalsIgnoreCase(PhotoStandIntent.ACTION_WIDGET_ENABLED)) {
					// 初回起動
				}
				else if (action.equalsIgnoreCase(PhotoStandIntent.ACTION_WIDGET_DISABLED)) {
					// One provider has no widget left; the service ends only when no widget at all is.
					if (mWidgetManager.isEmpty()) {
						mWidgetManager.deleteWidget();
						// stopSelf(startId) stops the service only if no later start request has
						// arrived.
						stopSelf(startId);
					}
				}
				else if (action.equalsIgnoreCase(PhotoStandIntent.ACTION_WIDGET_DELETE)) {
					// ウィジェットの削除
					if(widgetinfo.getId() != -1) {
						// An id of -1 means the intent carried no widget, so the manager is not
						// called.
						mWidgetManager.deleteWidget(widgetinfo);
					}
				}
				else if (action.equalsIgnoreCase(PhotoStandIntent.ACTION_WIDGET_UPDATE)) {
					if(widgetinfo.getId() != -1) {
						mWidgetManager.updateWidget(widgetinfo);
					}
				}
				else if (action.equalsIgnoreCase(PhotoStandIntent.ACTION_WIDGET_ONCLICK)) {
					// ボタンの押下
					if(widgetinfo.getId() != -1) {
						mWidgetManager.onClickWidget(widgetinfo);
					}
				}
			}
		}
		KzmLogs.endTag();
		// The base implementation chooses the restart behaviour after the service is killed.
		return super.onStartCommand(intent, flags, startId);
	}
}
