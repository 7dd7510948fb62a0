package jp.teltedex.android.photostand2;

import java.io.Serializable;

/**
 * Identifies one widget: its AppWidget id and the type of the provider that owns it. It travels
 * between the providers, the service and the screens as an intent extra. A fresh instance has id
 * -1, which marks no widget.
 */
public class PhotoStandWidgetInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int mId = -1;
	private int mType = -1;

	public PhotoStandWidgetInfo() {
	}

	public PhotoStandWidgetInfo(int id, int type) {
		mId = id;
		mType = type;
	}

	public int getId() {
		return mId;
	}

	public int getType() {
		return mType;
	}
}
