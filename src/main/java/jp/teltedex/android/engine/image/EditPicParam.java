package jp.teltedex.android.engine.image;

/**
 * Passes width, height and buffers between EditPic steps. The setters keep the given array
 * references.
 */
public class EditPicParam {

	/**
	 * Expected length is width*height*3.
	 */
	private byte buff[];//[R,G,B,R,G,B.....]の形式で持つ
	/**
	 * These hold unsigned 16-bit values in shorts, one per pixel, each of length width*height.
	 */
	private short buff_y[];//Y
	private short buff_h[];//H
	private short buff_s[];//S
	private int width;//幅
	private int hight;//高さ
		
	/// 概要 コンストラクター
	public EditPicParam(){
		width = 0;
		hight = 0;
		
	}

	

	/// 概要 幅セット 
	/// param■ set_width　画像幅
	/// return　true/false
	public boolean setWidth(int set_width){
		width = set_width;		
		return true;
	}
	
	
	
	/// 概要 幅ゲット 
	/// return　width　画像幅
	public int getWidth(){
		
		return width;
		
	}
	
	/// 概要 高さセット 
	/// param■ set_hight　画像高さ
	/// return　true/false
	public boolean setHight(int set_hight){
		hight = set_hight;
		return true;
	}	
	
	/// 概要 高さゲット
	/// return　hight　画像高さ
	public int getHight(){	
		return hight;
	}
	
	
	/// 概要 バッファセット 
	/// param■ set_buff　画像バッファ
	/// return　true/false
	public boolean setBuff(byte set_buff[]){
		buff = set_buff;
		return true;
	}
	
	
	/// 概要 バッファゲット 
	/// return　buff　画像バッファ
	public byte[] getBuff(){
		
		return buff;
		
	}

	/// 概要 バッファセット h
	/// param■ set_buff_h　画像バッファ
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>short
	/// </OL>
	public boolean setBuff_h(short set_buff_h[]){
		buff_h = set_buff_h;
		return true;
	}
	
	
	/// 概要 バッファゲット h
	/// return　buff(h)　画像バッファ(h)
	/// note
	/// <OL>
	/// <LI>short
	/// </OL>
	public short[] getBuff_h(){
		
		return buff_h;
		
	}
	
	
	/// 概要 バッファセット y
	/// param■ set_buff_y　画像バッファ
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>short
	/// </OL>
	public boolean setBuff_y(short set_buff_y[]){
		buff_y = set_buff_y;
		return true;
	}
	
	
	/// 概要 バッファゲット y
	/// return　buff(y)　画像バッファ(y)
	/// note
	/// <OL>
	/// <LI>short
	/// </OL>
	public short[] getBuff_y(){
		
		return buff_y;
		
	}
	

	/// 概要 バッファセット s
	/// param■ set_buff_s　画像バッファ
	/// return　true/false
	/// note
	/// <OL>
	/// <LI>short
	/// </OL>
	public boolean setBuff_s(short set_buff_s[]){
		buff_s = set_buff_s;
		return true;
	}
	
	
	/// 概要 バッファゲット s
	/// return　buff(s)　画像バッファ(s)
	/// note
	/// <OL>
	/// <LI>short
	/// </OL>
	public short[] getBuff_s(){
		
		return buff_s;
		
	}

}
