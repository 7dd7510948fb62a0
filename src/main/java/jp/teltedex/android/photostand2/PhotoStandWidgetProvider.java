/*
 * Drives a family of home-screen photo widgets: lifecycle broadcasts are passed to
 * PhotoStandService as PhotoStandIntents carrying the widget id and this provider's type code, and
 * ACTION_IMAGE_UPDATE broadcasts come back through onReceive to redraw one widget. Each subclass
 * supplies the layout, view ids and type code through Define(), and a static map of the ids it has
 * seen. onUpdate shows a placeholder and asks the service to register unseen ids. onImageUpdate
 * builds the photo, frame and background views, and updatePhotoStandAppWidget attaches the click
 * intent and pushes the views to AppWidgetManager.
 */
package jp.teltedex.android.photostand2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obnovex.android.ms.R;

import java.util.HashMap;

import jp.teltedex.android.engine.image.BitmapEngine;
import jp.teltedex.android.log.KzmLogs;
import jp.teltedex.android.photostand.intent.PhotoStandIntent;
import jp.teltedex.android.photostand.service.PhotoStandService;

public abstract class PhotoStandWidgetProvider extends AppWidgetProvider {

	/**
	 * Layout, view ids and type code filled in by a subclass; the type code is what tells this
	 * provider's widgets apart from those of the sibling providers, which share one layout and
	 * view ids.
	 */
	class PhotoStandWidgetDefine {
		public int mWidgetType;
		public int mLayoutXml;
		public int mImageView;
		public int mFrameView;
		public int mBgView;
	}

	/**
	 * Filled from the subclass's Define() while the object is being constructed, before subclass
	 * field initializers run, so Define() must build its result from constants only.
	 */
	private PhotoStandWidgetDefine Define = Define();

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		KzmLogs.startTag();
		super.onDeleted(context, appWidgetIds);
		// One delete request per removed id, each tagged with this provider's type code.
		for (int id : appWidgetIds) {
			PhotoStandIntent intent = new PhotoStandIntent(context,
					PhotoStandService.class);
			intent.setPhotoStandAction(PhotoStandIntent.ACTION_WIDGET_DELETE);
			intent.setPhotoStandWidgetInfo(new PhotoStandWidgetInfo(id,
					Define.mWidgetType));
			context.startService(intent);
		}

		KzmLogs.endTag();
	}

	@Override
	public void onDisabled(Context context) {
		KzmLogs.startTag();
		super.onDisabled(context);

		// サービス停止
		PhotoStandIntent intent = new PhotoStandIntent(context,
				PhotoStandService.class);
		intent.setPhotoStandAction(PhotoStandIntent.ACTION_WIDGET_DISABLED);
		// onDisabled is called once, when the last widget of this provider is removed. Widgets of
		// the other providers may remain, so the service stops itself only when none is left.
		context.startService(intent);
		KzmLogs.endTag();
	}

	@Override
	public void onEnabled(Context context) {
		KzmLogs.startTag();
		super.onEnabled(context);

		// サービス実行
		PhotoStandIntent intent = new PhotoStandIntent(context,
				PhotoStandService.class);
		intent.setPhotoStandAction(PhotoStandIntent.ACTION_WIDGET_ENABLED);
		context.startService(intent);

		KzmLogs.endTag();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		KzmLogs.startTag();
		PhotoStandIntent psintent = new PhotoStandIntent(intent);

		String action = psintent.getAction();
		if (action != null) {
			// A plain intent with no PhotoStand action; super.onReceive below then also calls
			// onEnabled, which starts the service again with ACTION_WIDGET_ENABLED.
			if (action.equalsIgnoreCase(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) {
				Intent i = new Intent(context, PhotoStandService.class);
				context.startService(i);
			} else if (action.equalsIgnoreCase(PhotoStandIntent.ACTION_IMAGE_UPDATE)) {
				// ImageUpdate
				int widgetId = psintent.getPhotoStandWidgetInfo().getId();
				//自WidgetのProviderか?
				Object map_data = getWidgetMap().get(widgetId);
				// The update is handled if this provider has the id in its map or the type code
				// matches; for example, an unknown id with type 2 is handled by the 2x2 provider,
				// while an unknown id with type 32 is not.
				if((map_data == null) && (psintent.getPhotoStandWidgetInfo().getType() != Define.mWidgetType)){
					//自WidgetのProviderでなければ何もしない
					super.onReceive(context, intent);
					KzmLogs.endTag();
					return;
				}
				// -1 counts as no widget; it is only checked after the ownership test.
				if (widgetId == -1) {
					// 無効なWidgetID発見。
					super.onReceive(context, intent);
					KzmLogs.endTag();
					return;
				}
				String image_path = psintent.getPhotoStandImagePath();
				// A missing path becomes "" so onImageUpdate falls back to the default board
				// image.
				if(image_path == null){
					image_path = "";
				}
				int frame = psintent.getPhotoStandFrameID();
				int background = psintent.getPhotoStandBackGroundID();
				this.onImageUpdate(context, widgetId, image_path, frame, background);
			}
		}
		// Runs for every action, so the standard widget broadcasts still reach onUpdate,
		// onDeleted, onEnabled and onDisabled.
		super.onReceive(context, intent);

		KzmLogs.endTag();
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		KzmLogs.startTag();
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		for (int id : appWidgetIds) {
			// Ids already in the map have been requested before, so repeated onUpdate calls send
			// no second registration; since the map is static, a new process starts empty and asks
			// again.
			Object data = getWidgetMap().get(id);
			if (data == null) {
				// 未登録のWidget発見！
				// 登録するまでの間は標準画像でつないでおく。
				updatePhotoStandAppWidget(context, id, null);
				// The empty string only marks the id as seen; onReceive tests only for a non-null
				// entry.
				getWidgetMap().put(id, "");

				// 登録をサービスに依頼する。
				PhotoStandIntent intent = new PhotoStandIntent(context,
						PhotoStandService.class);
				intent.setPhotoStandAction(PhotoStandIntent.ACTION_WIDGET_UPDATE);
				intent.setPhotoStandWidgetInfo(new PhotoStandWidgetInfo(id,
						Define.mWidgetType));
				context.startService(intent);
			}
		}

		KzmLogs.endTag();
	}

	/**
	 * 画像更新時の処理を行う。
	 * 
	 * @param context
	 * @param id
	 * @param imgpath
	 * @param frameid
	 * @param back
	 */
	private void onImageUpdate(Context context, int id, String imgpath,
			int frameid, int back) {
		KzmLogs.startTag();
		// Built fresh from the layout each time, so any view not set below keeps its layout
		// default.
		RemoteViews rviews = new RemoteViews(context.getPackageName(),
				Define.mLayoutXml);
		if (imgpath != null) {
			if (imgpath.equalsIgnoreCase("") == false) {
				BitmapEngine bmp_eng = new BitmapEngine(context);
				bmp_eng.ReductionD(imgpath);
				rviews.setImageViewBitmap(Define.mImageView, bmp_eng.getBitmap());
			} else {
				rviews.setImageViewResource(Define.mImageView, R.drawable.back_board);
			}
		} else {
			rviews.setImageViewResource(Define.mImageView, R.drawable.back_board);
		}

		// 0 means no frame or background was given, and the layout's own drawable stays.
		if (frameid != 0) {
			rviews.setImageViewResource(Define.mFrameView, frameid);
		}
		if (back != 0) {
			rviews.setImageViewResource(Define.mBgView, back);
		}

		updatePhotoStandAppWidget(context, id, rviews);
		KzmLogs.endTag();
	}

	/**
	 * 
	 * Widgetにアップデート処理を行う。
	 * 
	 * @param context
	 * @param id
	 * @param v
	 */
	private void updatePhotoStandAppWidget(Context context, int id,
			RemoteViews v) {
		RemoteViews rviews = v;
		if (rviews == null) {
			rviews = new RemoteViews(context.getPackageName(),
					Define.mLayoutXml);
		}
		// ボタンを押した時に動作するIntentの作成
		PhotoStandIntent newintent = new PhotoStandIntent(context, PhotoStandService.class);
		newintent.setPhotoStandAction(PhotoStandIntent.ACTION_WIDGET_ONCLICK);
		newintent.setPhotoStandWidgetInfo(new PhotoStandWidgetInfo(id, Define.mWidgetType));
		// Using the widget id as the request code gives each widget its own PendingIntent;
		// FLAG_UPDATE_CURRENT makes an existing one take this intent's extras.
		PendingIntent pending = PendingIntent.getService(context, id, newintent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Only the photo view is clickable, and a click goes to the service rather than an
		// activity.
		rviews.setOnClickPendingIntent(Define.mImageView, pending);

		// Widgetを更新する。
		AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		mgr.updateAppWidget(id, rviews);
	}

	/**
	 * Called once per instance, from the field initializer.
	 */
	abstract PhotoStandWidgetDefine Define();

	/**
	 * Must return the same static map on every call, because the system may use a new provider
	 * instance for each broadcast, and onUpdate and onReceive depend on entries kept between them.
	 */
	protected abstract HashMap<Integer, String> getWidgetMap();
}
