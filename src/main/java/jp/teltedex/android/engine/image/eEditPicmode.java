package jp.teltedex.android.engine.image;

/**
 * use_buff tests only for EDIT_MODE_NORMAL; any other value re-edits from the edit buffers.
 */
public enum eEditPicmode {
	EDIT_MODE_NORMAL("初期バッファから編集","NormalEdit"),
	EDIT_MODE_REEDIT("編集後バッファからの編集","reEdit");
	
	private final String m_strNameJa;			///< 日本語名
	private final String m_strNameEn;			///< 英語名
	
	/**
	 * コンストラクタ
	 * @param strNameJa_	日本語名
	 * @param strNameEn_	英語名
	 */
	private eEditPicmode(String strNameJa_,String strNameEn_) {
		m_strNameJa = strNameJa_;
		m_strNameEn = strNameEn_;
	}	
}
