/*
 * Binds the shared widget logic to type code 42 and its own id map, using the same layout and view
 * ids as the sibling providers.
 */
package jp.teltedex.android.photostand2;

import com.obnovex.android.ms.R;

import java.util.HashMap;

public class PhotoStandWidgetProvider4x2 extends PhotoStandWidgetProvider {
	/**
	 * Static, so the ids seen by this provider last across broadcasts while the process lives.
	 */
	static HashMap<Integer, String> mWidgetMap4x2 = new HashMap<Integer, String>();
	
	@Override
	protected HashMap<Integer, String> getWidgetMap() {
		return mWidgetMap4x2;
	}
	
	@Override
	PhotoStandWidgetDefine Define() {
		PhotoStandWidgetDefine ret = new PhotoStandWidgetDefine();
		ret.mWidgetType = 42;
		ret.mLayoutXml = R.layout.frame_layout_al;
		ret.mImageView = R.id.ImageView01_al;
		ret.mFrameView = R.id.ImageView02_al;
		ret.mBgView = R.id.ImageView03_al;
		return ret;
	}
}
