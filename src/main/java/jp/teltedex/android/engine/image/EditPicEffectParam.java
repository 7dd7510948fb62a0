package jp.teltedex.android.engine.image;

/**
 * Carries the mode into use_buff and the source buffers it chose back to the effect. The arrays
 * are stored by reference, and the effects only read them.
 */
public class EditPicEffectParam {
	
	////以下はユーティリティセット用////
	private eEditPicmode editMode;//0:normal 1:re_edit
	/**
	 * These are the same array objects as ini_* or prev_* in EditPic, not copies.
	 */
	private byte editMode_buff[];//編集するバッファ//読み取りのみ
	private short editMode_buff_y[];//編集するバッファ//読み取りのみ
	private short editMode_buff_h[];//編集するバッファ//読み取りのみ
	private short editMode_buff_s[];//編集するバッファ//読み取りのみ
	/**
	 * Both the width and the height must match the buffer lengths; the effects index by y*width+x
	 * without checks.
	 */
	private int editModeWidth;//編集するバッファの幅
	private int editModeHight;//編集するバッファの高さ
	
	
	/// 概要 コンストラクター
	public EditPicEffectParam(){
		// Defaults to NORMAL, so an effect built with this constructor always starts from the
		// initial buffers.
		editMode = eEditPicmode.EDIT_MODE_NORMAL;
		editModeWidth = 0;
		editModeHight = 0;
	}
	
	
	/// 概要 編集モードセット 
	/// param■ mode 編集モード
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>[0:初期編集 1:preバッファからした編集]
	/// </OL>
	public boolean setEditMode(eEditPicmode mode){
		editMode = mode;
		return true;
	}
	
	/// 概要 編集モードゲット
	/// return　mode 編集モード
	/// note
	/// <OL>
	/// <LI> [0:初期編集 1:preバッファからした編集]
	/// </OL>
	public eEditPicmode getEditMode(){	
		return editMode;
	}
	


	/// 概要 編集幅セット 
	/// param■ width 編集するバッファの幅
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>int
	/// </OL>
	public boolean setEditModeWidth(int width){
		editModeWidth = width;
		return true;
	}
	
	/// 概要 編集幅ゲット
	/// return　width 編集するバッファの幅
	/// note
	/// <OL>
	/// <LI> int
	/// </OL>
	public int getEditModeWidth(){	
		return editModeWidth;
	}
	
	
	/// 概要 編集高さセット 
	/// param■ hight 編集するバッファの高さ
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>int
	/// </OL>
	public boolean setEditModeHight(int hight){
		editModeHight = hight;
		return true;
	}
	
	/// 概要 編集高さゲット
	/// return　hight 編集するバッファの高さ
	/// note
	/// <OL>
	/// <LI> int
	/// </OL>
	public int getEditModeHight(){	
		return editModeHight;
	}

	
	/// 概要 編集するバッファセット 
	/// param■ buff 編集するバッファ
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>byte[]
	/// </OL>
	public boolean setEditModeBuff(byte buff[]){
		editMode_buff = buff;
		return true;
	}
	
	/// 概要 編集するバッファゲット 
	/// return　編集するバッファ
	/// note
	/// <OL>
	/// <LI>byte[]
	/// </OL>
	public byte[] getEditModeBuff(){	
		return editMode_buff;
	}	

	
	/// 概要 編集するバッファセット y
	/// param■ buff_y 編集するバッファ
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>short[]
	/// </OL>
	public boolean setEditModeBuff_y(short buff_y[]){
		editMode_buff_y = buff_y;
		return true;
	}
	
	/// 概要 編集するバッファゲット y
	/// return　編集するバッファ(y)
	/// note
	/// <OL>
	/// <LI>short[]
	/// </OL>
	public short[] getEditModeBuff_y(){	
		return editMode_buff_y;
	}
	
	/// 概要 編集するバッファセット h
	/// param■ buff_h 編集するバッファ
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>short[]
	/// </OL>
	public boolean setEditModeBuff_h(short buff_h[]){
		editMode_buff_h = buff_h;
		return true;
	}
	
	/// 概要 編集するバッファゲット h
	/// return　編集するバッファ(h)
	/// note
	/// <OL>
	/// <LI>short[]
	/// </OL>
	public short[] getEditModeBuff_h(){	
		return editMode_buff_h;
	}
	
	/// 概要 編集するバッファセット s
	/// param■ buff_s 編集するバッファ
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>short[]
	/// </OL>
	public boolean setEditModeBuff_s(short buff_s[]){
		editMode_buff_s = buff_s;
		return true;
	}
	
	/// 概要 編集するバッファゲット s
	/// return　編集するバッファ(s)
	/// note
	/// <OL>
	/// <LI>short[]
	/// </OL>
	public short[] getEditModeBuff_s(){	
		return editMode_buff_s;
	}
	
}
