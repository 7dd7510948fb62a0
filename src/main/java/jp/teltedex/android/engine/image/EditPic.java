/*
 * Loads an interleaved RGB image, turns each pixel into brightness, hue and saturation scaled to
 * unsigned 16-bit values, rewrites those channels with an effect and turns the result back into
 * interleaved RGB. setEditPic must run first, since it fills the initial buffers every effect
 * reads. The effect methods that call use_buff create a fresh parameter whose mode stays NORMAL,
 * so they read the initial buffers and write freshly allocated edit buffers. getEditPic then
 * converts the edit channels back to RGB. Channel arrays are shorts read back through a 0xffff
 * mask, so values above 32767 stay positive.
 */
package jp.teltedex.android.engine.image;

public class EditPic{
	
	/**
	 * The initial buffers are assigned only in setEditPic; effects read them and never write them.
	 */
	private byte ini_buff[];//初期バッファ：[R,G,B,R,G,B.....]
	private short ini_buff_y[];//初期バッファ：Y
	private short ini_buff_h[];//初期バッファ：H
	private short ini_buff_s[];//初期バッファ：S
	/**
	 * Filled only in re-edit mode by use_buff, as a snapshot of the edit channels so a
	 * neighbourhood effect reads unchanged values while it overwrites the edit arrays.
	 */
	private byte prev_buff[];//プレビューバッファ：
	private short prev_buff_y[];//プレビューバッファ：
	private short prev_buff_h[];//プレビューバッファ：
	private short prev_buff_s[];//プレビューバッファ：
	/**
	 * Effects write the Y, H and S edit arrays; getEditPic rebuilds this RGB array from them.
	 */
	private byte edit_buff[];//編集バッファ：
	private short edit_buff_y[];//編集バッファ：
	private short edit_buff_h[];//編集バッファ：
	private short edit_buff_s[];//編集バッファ：
	
	private int ini_width;//幅
	private int ini_hight;//高さ
	
	private int prev_width;//幅
	private int prev_hight;//高さ
	
	private int edit_width;//幅
	private int edit_hight;//高さ
	
	/**
	 * Sizes start at zero, so getEditPic before any edit skips its loops and returns a 0x0 image
	 * with an empty buffer.
	 */
	public EditPic(){
		
		ini_width = 0;
		ini_hight = 0;		
		prev_width = 0;
		prev_hight = 0;		
		edit_width = 0;
		edit_hight = 0;
		
	}

	
	
	/// 概要 編集画像セット
	/// param in_param
	/// return
	/// note
	/// <OL>
	/// <LI> 引数は編集する画像
	/// </OL>
	public boolean setEditPic(EditPicParam in_param){
		// The input buffer must hold at least width*height*3 bytes in R,G,B order; it is copied,
		// so later changes to the caller's array leave the initial image alone.
		ini_width = in_param.getWidth();
		ini_hight = in_param.getHight();
		byte in_buff[] = in_param.getBuff();
		
		//初期バッファを作る
		ini_buff = new byte[ini_width * ini_hight * 3];
		
		//ここで、ピクセル単位のデータ保持に変換
		int adr = 0;
		
		for (int i = 0; i < ini_hight; i++){
			for (int j = 0; j < ini_width; j++){
				ini_buff[adr] = in_buff[adr];
				adr++;	
				ini_buff[adr] = in_buff[adr];
				adr++;	
				ini_buff[adr] = in_buff[adr];
				adr++;	
			}
		}
		

		//RGBをYHSに変換
		EditPicParam in_param1 = new EditPicParam();
		EditPicParam out_param = new EditPicParam();		
		in_param1.setWidth(ini_width);
		in_param1.setHight(ini_hight);
		in_param1.setBuff(ini_buff);
		ch_RGBtoYHS(in_param1, out_param);		
		//変数を受け取る
		ini_buff_y =  out_param.getBuff_y();
		ini_buff_h =  out_param.getBuff_h();
		ini_buff_s =  out_param.getBuff_s();						
		return true;
	}
	
	
	
	/// 概要 編集画像ゲット
	/// param in_param
	/// return
	/// note
	/// <OL>
	/// <LI> 引数は編集後のデータ受取
	/// </OL>
	public boolean getEditPic(EditPicParam in_param){
		
		in_param.setWidth(edit_width);
		in_param.setHight(edit_hight);
		
		//変換
		EditPicParam in_param1 = new EditPicParam();
		EditPicParam out_param = new EditPicParam();		
		in_param1.setWidth(edit_width);
		in_param1.setHight(edit_hight);
		
		in_param1.setBuff_y(edit_buff_y);
		in_param1.setBuff_h(edit_buff_h);
		in_param1.setBuff_s(edit_buff_s);		
		// Rebuilds edit_buff from the edit channels, so effects that write only Y, H and S still
		// yield RGB output.
		ch_YHStoRGB(in_param1, out_param);		
		//変数を受け取る
		edit_width =  out_param.getWidth();
		edit_hight =  out_param.getHight();
		edit_buff =  out_param.getBuff();				
		
		in_param.setWidth(edit_width);
		in_param.setHight(edit_hight);
		in_param.setBuff(edit_buff);
		
		return true;
		
	}
	

	
	/// 概要 RGBをYHSに変換
	/// param■ in  buff　in param  EditPicParam
	/// param..............out param  EditPicParam
	/// return true/false
	private boolean ch_RGBtoYHS(EditPicParam in_param, EditPicParam out_param){
		
		int in_width = in_param.getWidth();
		int in_hight = in_param.getHight();
		byte[] in_buff = in_param.getBuff();
		
		int out_width = in_width;
		int out_hight = in_hight;
		
		//出力バッファは、2byteなのでこちらはY,H,Sに分けておく
		short[] out_buff_y = new short[in_width * in_hight];
		short[] out_buff_h = new short[in_width * in_hight];
		short[] out_buff_s = new short[in_width * in_hight];
		
		int in_adr = 0;
		int out_adr_y = 0;
		int out_adr_h = 0;
		int out_adr_s = 0;
		
		EditPicRGBYHSParam rgbyhsParam = new EditPicRGBYHSParam();		
		
		//基本的に幅、高さは変わらない
		for (int i = 0; i < out_hight; i++){
			for (int j = 0; j < out_width; j++){
				// Java bytes are signed, so a stored 0xFF reads as -1; the mask below turns it
				// back into 255, which scales to 1.0.
				short rr = in_buff[in_adr];
				in_adr++;
				short gg = in_buff[in_adr];
				in_adr++;
				short bb = in_buff[in_adr];
				in_adr++;

				rr &= 0x00ff;//ショートにするのでアンドをとる
				gg &= 0x00ff;
				bb &= 0x00ff;
				
				//変換
				rgbyhsParam.setR(rr / 255.0);
				rgbyhsParam.setG(gg / 255.0);
				rgbyhsParam.setB(bb / 255.0);
				
				RGB2HSV(rgbyhsParam);

				double yy = rgbyhsParam.getY();
				double hh = rgbyhsParam.getH();
				double ss = rgbyhsParam.getS();
				
				
				//HSVの範囲は	
				//outには同じ位置をセットしていく					
				//Y:０〜１
				//H:0〜３６０
				//S：０〜１

				
				out_buff_y[out_adr_y] = (short)(65535.0 * yy);
				out_adr_y++;
				// The same scale as the way back: hue 360 maps to 65535, stored as a wrapped short.
				out_buff_h[out_adr_h] =(short)((hh / 360.0) * 65535.0);//0〜65535の範囲にしておく
				out_adr_h++;
				out_buff_s[out_adr_s] = (short)(65535.0 * ss);
				out_adr_s++;				
				
			}			
		}
		
		out_param.setBuff_h(out_buff_h);
		out_param.setBuff_y(out_buff_y);
		out_param.setBuff_s(out_buff_s);
		out_param.setHight(out_hight);
		out_param.setWidth(out_width);
	
		return true;
		
	}	
	
	
	



	/// 概要 YHSをRGBに変換
	/// param■ in  buff　in param  EditPicParam
	/// param..............out param  EditPicParam
	/// return true/false
	private boolean ch_YHStoRGB(EditPicParam in_param, EditPicParam out_param){		
		
		int in_width = in_param.getWidth();
		int in_hight = in_param.getHight();
		short[] in_buff_y = in_param.getBuff_y();
		short[] in_buff_h = in_param.getBuff_h();
		short[] in_buff_s = in_param.getBuff_s();
		
		int out_width = in_width;
		int out_hight = in_hight;
		
		
		//出力バッファは、[R,G,B,R,G,B.....]
		byte[] out_buff = new byte[in_width * in_hight * 3];
		
		int in_adr_y = 0;
		int in_adr_h = 0;
		int in_adr_s = 0;
		int out_adr = 0;
		
		EditPicRGBYHSParam rgbyhsParam = new EditPicRGBYHSParam();
				
		
		//基本的に幅、高さは変わらない
		for (int i = 0; i < out_hight; i++){
			for (int j = 0; j < out_width; j++){
				//符号なしとして扱うため0xffffでandをとる
				int p = in_buff_y[in_adr_y] & 0xffff;
				double yy = p / 65535.0;
				in_adr_y++;
				p = in_buff_h[in_adr_h] &0xffff;
				double hh = (p) * 360.0 / 65535.0;
				in_adr_h++;
				p = in_buff_s[in_adr_s] & 0xffff;
				double ss = p / 65535.0;
				in_adr_s++;

				
				//変換
				rgbyhsParam.setY(yy);
				rgbyhsParam.setH(hh);
				rgbyhsParam.setS(ss);
				
				HSV2RGB(rgbyhsParam);

				// Rounded, so 0.999 gives 255 and an unchanged pixel comes back as it was. A value of
				// 255 becomes byte -1, which is bit pattern 0xFF.
				byte rr = (byte)Math.round(rgbyhsParam.getR() * 255.0);
				byte gg = (byte)Math.round(rgbyhsParam.getG() * 255.0);
				byte bb =  (byte)Math.round(rgbyhsParam.getB() * 255.0);
				
				out_buff[out_adr] = rr;
				out_adr++;
				out_buff[out_adr] = gg;
				out_adr++;
				out_buff[out_adr] = bb;
				out_adr++;				
				
			}			
		}
		
		out_param.setBuff(out_buff);
		out_param.setHight(out_hight);
		out_param.setWidth(out_width);
	
		return true;
	}	
	

	
	
/// 概要 RGB->HSV変換
/// param■ in  param.r,param.g,param.b
/// return param.y,param.h,param.s
void RGB2HSV(EditPicRGBYHSParam param){
	double H,S,V ;
	double r,g,b ;
	double R = param.getR();
	double G = param.getG();
	double B = param.getB();
 
   double Z;
   
   // V is the largest channel and Z the smallest; saturation is their spread relative to V, and
   // black (V = 0) gets saturation 0 instead of a division by zero.
   V = max_color (R,G,B);
   Z = min_color (R,G,B);
 
   if (V != 0.0){
       S = (V - Z) / V ;
   }
   else {
       S = 0.0;
   }

   // Grey pixels have equal channels, so the distances are set to zero and hue ends at 0.
   if ((V - Z) != 0.0){
       r = (V - R) / (V - Z);
       g = (V - G) / (V - Z);
       b = (V - B) / (V - Z);
   }
   else {
       r = g = b = 0.0;
   }
   // Checks run red, then green, then blue, so ties go to the earlier channel. Example: R=1,
   // G=0.5, B=0 gives V=1, S=1, r=0, g=0.5, b=1 and H = 60*(1-0.5) = 30.
   if (V == R){
       H = 60.0 * (b - g);
   }
   else if (V == G){
       H = 60.0 * (2.0 + r - b);
       }
       else{
           H = 60.0 * (4.0 + g - r);
       }
 
   // A red-dominant pixel with blue above green gives a negative angle such as -30, which wraps to
   // 330.
   if(H < 0){
       H += 360.0;
   }
 
	param.setY(V);
	param.setH(H);
	param.setS(S);

	return;
}
 
/********************************************************
 * 概要		ＨＳＶ→ＲＧＢ
 * 入力		H 色相H(0.0～360.0) 
 *			S 彩度S(0.0～1.0) 
 *			V(Y) 明度V(0.0～1.0) 
 * 出力		R R(0.0～1.0) 
 *			G G(0.0～1.0) 
 *			B B(0.0～1.0) 
 *******************************************************/
void HSV2RGB(EditPicRGBYHSParam param){
	int	nMax=0;
	double H,S,V ;
	double	dRate=0;
	double	dHSVtoRGB[]={0,0,0};
	double R,G,B;
	
 
	H = param.getH();
	S = param.getS();
	V = param.getY();
  
	// nMax is the 60-degree sector and dRate the position inside it; flipping the rate in even
	// sectors makes the middle channel rise across those sectors and fall across odd ones.
	// Example: H=30 gives sector 0 and rate 0.5.
	nMax = (int)Math.floor(H/60.0);

	dRate = H/60.0-nMax;

	if(((nMax)%2)==0){
		dRate = 1 - dRate;
	}
 
	// m is the smallest channel and n the middle one; with H=30, S=1, V=1 they are 0 and 0.5, so
	// case 0 gives R=1, G=0.5, B=0.
	dHSVtoRGB[1]=V*(1-S)		;//m値
	dHSVtoRGB[2]=V*(1-S*dRate)	;//n値
 
	// Sectors 0 to 5 each place V, m and n in a different channel order; any other sector gives
	// black.
	switch(nMax){
	case 0:
		R = V;
		G = dHSVtoRGB[2];
		B = dHSVtoRGB[1];
		break;
	case 1:
		R = dHSVtoRGB[2];
		G = V;
		B = dHSVtoRGB[1];
		break;
	case 2:
		R = dHSVtoRGB[1];
		G = V;
		B = dHSVtoRGB[2];
		break;
	case 3:
		R = dHSVtoRGB[1];
		G = dHSVtoRGB[2];
		B = V;
		break;
	case 4:
		R = dHSVtoRGB[2];
		G = dHSVtoRGB[1];
		B = V;
		break;
	case 5:
		R = V;
		G = dHSVtoRGB[1];
		B = dHSVtoRGB[2];
		break;
	default:
		R=0;
		G=0;
		B=0;
		break;
	
	}
	
	param.setR(R);
	param.setG(G);
	param.setB(B);
 
	return ;

}


/* RGBの中の最大値を算出 */
private double max_color (double r, double g, double b)
{  
	double ret = 0;
	
   if (r > g) {
       if (r > b) {
           ret = r;
       }
       else {
           ret = b;
       }
   }
   else {
       if (g > b) {
           ret  = g;
       }
       else {
           ret = b;
       }
   }
   return ret;
}


/* RGBの中の最小値を算出 */
private double min_color (double r, double g, double b)
{
   double ret = 0;
   if (r < g) {
       if (r < b) {
           ret = r;
       }
       else {
           ret = b;
       }
   }
   else {
       if (g < b) {
           ret = g;
       }
       else {
           ret = b;
       }
   }
   return ret;
}	


/// 概要 アプリのエディット機能－変更なし
/// return true/false
public boolean edit_noChange(){

	//何もしないとき・・・　初期バッファからコピーさせる。
	//そのサイズを初期バッファから移す
	
	edit_width = ini_width;
	edit_hight = ini_hight;

	
	//編集バッファを作る
	edit_buff = new byte[edit_width * edit_hight * 3];
	edit_buff_y = new short[edit_width * edit_hight];
	edit_buff_h = new short[edit_width * edit_hight];
	edit_buff_s = new short[edit_width * edit_hight];
	
	
	//初期バッファのYHSをそのまま格納する
	int adr = 0;
	for (int i = 0; i < edit_hight; i++){
		for (int j = 0; j < edit_width; j++){	
			edit_buff_y[adr] = ini_buff_y[adr];
			edit_buff_h[adr] = ini_buff_h[adr];
			edit_buff_s[adr] = ini_buff_s[adr];
			adr++;
		}			
	}


	
	//修正終わり
	return true;
}



/// 概要 アプリのエディット機能－モノクロ
/// return true/false
public boolean edit_monochrome(){
	
	//色合いを0にして、彩度を0にする
	
	EditPicEffectParam effectparam = new EditPicEffectParam();
	
	//色合いと彩度を変える
	i_edit_fixed_HS((short)0x0000, (byte)0x0, effectparam);
	
	return true;
}


/// 概要 アプリのエディット機能－セピア
/// return true/false
public boolean edit_sepia(){

	//色合いと彩度を固定する fixed
	
	EditPicEffectParam effectparam = new EditPicEffectParam();
	
	//色合いと彩度を変える
	i_edit_fixed_HS((short)40, (byte)100, effectparam);
	
	
	return true;
	
}

/// 概要 アプリのエディット機能－色の固定(色相、彩度)
/// param■ fixed_H  色相（0〜360度）
/// .................本ファンクションの中で0〜65535に変換して格納する
/// param..............fixed_S　彩度
/// .................彩度は０から２５５までの範囲で行い、0〜65535に変換して格納する
/// return 
/// note
/// <OL>
/// <LI>sepia/monochrome　で使用
/// </OL>
private boolean i_edit_fixed_HS(short fixed_H, byte fixed_S, EditPicEffectParam param){

	//エフェクトの対象になるバッファをセットする
	use_buff(param);	
	
	//EditMode{EDIT_MODE_NORMAL,EDIT_MODE_REEDIT}
	//通常・・・初期バッファから編集したもの
	byte in_buff[] = param.getEditModeBuff();
	short in_buff_y[]=param.getEditModeBuff_y();
	short in_buff_h[]=param.getEditModeBuff_h();
	short in_buff_s[]=param.getEditModeBuff_s();
	int in_hight = param.getEditModeHight();
	int in_width = param.getEditModeWidth();
	int adr=0;
	
		
	// Both arguments are read as unsigned, so a byte 0xC8 means 200, not -56.
	int hue = short_to_int(fixed_H);//符号なしとしてintに変換
	int saturation = byte_to_int(fixed_S);//符号なしとしてintに変換
	
	//基本的に幅、高さは変わらない
	for (int i = 0; i < in_hight; i++){
		for (int j = 0; j < in_width; j++){
			
			edit_buff_y[adr] = in_buff_y[adr];
			// Only Y comes from the source; H and S are the same scaled constants for every pixel.
			edit_buff_h[adr] = (short)((hue / 360.0) * 65535.0);
			edit_buff_s[adr] = (short)((saturation / 255.0) * 65535.0);
			
			adr++;				
		}			
	}
	
	edit_width = in_width;
	edit_hight = in_hight;			
	
	return true;

}

/// 概要 アプリのエディット機能－シェード除去
/// return true/false
public boolean edit_shade_off(){
	boolean ret = true;
	
	EditPicEffectParam effectparam = new EditPicEffectParam();
	//エディットに影フィルタをかける
	ret = i_edit_shade_off(effectparam);
	
	return ret;
	
}

/// 概要 アプリのエディット機能－シェード除去
/// param■ param 入力データ editMode[0:normal 1:re_edit]
/// return true/false
/// <pre>＃＃＃＃＃シェード除去アルゴリズム＃＃＃＃＃＃＃
/// 周囲を含む3x3のマスのYの平均をとる
/// 端のマスはそのまま
/// 					＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃</pre>
private boolean i_edit_shade_off(EditPicEffectParam param){
	
	
	//エフェクトの対象になるバッファをセットする
	use_buff(param);	
	

	//通常・・・初期バッファから編集したもの
	//再編集・・・prevバッファの画像をもとに行う（二回目以降の編集を想定）
	byte in_buff[] = param.getEditModeBuff();
	short in_buff_y[]=param.getEditModeBuff_y();
	short in_buff_h[]=param.getEditModeBuff_h();
	short in_buff_s[]=param.getEditModeBuff_s();
	int in_hight = param.getEditModeHight();
	int in_width = param.getEditModeWidth();
	int max_value=9;
	short data_Array[]= new short[max_value];
	int adr=0;
	
	//基本的に幅、高さは変わらない
	for (int i = 0; i < in_hight; i++){
		for (int j = 0; j < in_width; j++){			
			// Pixels on the outer ring lack a full 3x3 neighbourhood and are copied; with fewer
			// than three rows or columns every pixel is copied.
			if(j == 0 || j == in_width - 1 || i == 0 || i == in_hight -1){
				edit_buff_y[adr]=in_buff_y[adr];
			}else{
			
				// The nine reads cover the pixel and its eight neighbours, rows being width
				// entries apart; their order in the array does not matter because they are only
				// summed.
				data_Array[0]=in_buff_y[adr-in_width-1];
				data_Array[1]=in_buff_y[adr-1];
				data_Array[2]=in_buff_y[adr+in_width+1];
				
				data_Array[3]=in_buff_y[adr-in_width];
				data_Array[4]=in_buff_y[adr];
				data_Array[5]=in_buff_y[adr+in_width];
				
				data_Array[6]=in_buff_y[adr-in_width+1];
				data_Array[7]=in_buff_y[adr+1];
				data_Array[8]=in_buff_y[adr+in_width-1];

				// Each term is unsigned, so the sum stays within 0 to 9*65535 = 589815 and fits an
				// int. Example: nine values of 30000 sum to 270000 and average back to 30000.
				int sum_data = short_to_int(data_Array[0])+
				short_to_int(data_Array[1])+
				short_to_int(data_Array[2])+
				short_to_int(data_Array[3])+
				short_to_int(data_Array[4])+
				short_to_int(data_Array[5])+
				short_to_int(data_Array[6])+
				short_to_int(data_Array[7])+
				short_to_int(data_Array[8]);
				
				if(sum_data < 0) sum_data = 0;
				if(sum_data > 65535 * max_value) sum_data = 65535 * max_value;
				edit_buff_y[adr]=(short)(sum_data/max_value);
			}
			// Hue and saturation pass through unchanged, so only brightness is smoothed.
			edit_buff_h[adr]=in_buff_h[adr];
			edit_buff_s[adr]=in_buff_s[adr];
			
			adr++;

		}			
	}

	edit_width = in_width;
	edit_hight = in_hight;			
	
	return true;

}

/// 概要 アプリのエディット機能－エッジ強調フィルタ
/// return true/false
public boolean edit_edge(){
	boolean ret = true;
	
	//エフェクトパラメータをいれた
	EditPicEffectParam effectparam = new EditPicEffectParam();
	//エディットにエッジフィルター
	ret = i_edit_edge(effectparam);
	
	return ret;

}

/// 概要 アプリのエディット機能－エッジ強調フィルタ
/// param■ param 入力データ editMode[0:normal 1:re_edit]
/// return true/false
/// <pre>＃＃＃＃＃エッジ強調アルゴリズム＃＃＃＃＃＃＃
/// 中心のマスのY*5 - 左 - 上 - 下 - 右
/// 端のマスはそのまま
/// 					＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃＃</pre>
private boolean i_edit_edge(EditPicEffectParam param){
	
	
	//エフェクトの対象になるバッファをセットする
	use_buff(param);	
	

	//通常・・・初期バッファから編集したもの
	//再編集・・・prevバッファの画像をもとに行う（二回目以降の編集を想定）
	byte in_buff[] = param.getEditModeBuff();
	short in_buff_y[]=param.getEditModeBuff_y();
	short in_buff_h[]=param.getEditModeBuff_h();
	short in_buff_s[]=param.getEditModeBuff_s();
	int in_hight = param.getEditModeHight();
	int in_width = param.getEditModeWidth();
	int max_value=9;
	short data_Array[]= new short[max_value];
	int adr=0;
	
	//基本的に幅、高さは変わらない
	for (int i = 0; i < in_hight; i++){
		for (int j = 0; j < in_width; j++){			
			if(j == 0 || j == in_width - 1 || i == 0 || i == in_hight - 1){
				edit_buff_y[adr] = in_buff_y[adr];
			}else{
			
				data_Array[0]=in_buff_y[adr-in_width-1];
				data_Array[1]=in_buff_y[adr-1];
				data_Array[2]=in_buff_y[adr+in_width+1];
				
				data_Array[3]=in_buff_y[adr-in_width];
				data_Array[4]=in_buff_y[adr];
				data_Array[5]=in_buff_y[adr+in_width];
				
				data_Array[6]=in_buff_y[adr-in_width+1];
				data_Array[7]=in_buff_y[adr+1];
				data_Array[8]=in_buff_y[adr+in_width-1];

				// Five times the centre minus the left, upper, lower and right neighbours: a flat
				// area keeps its value (5*30000 - 4*30000 = 30000), while a centre of 40000 among
				// 30000s gives 80000.
				int sum_data = (short_to_int(data_Array[4]) * 5) -
				short_to_int(data_Array[1]) - 
				short_to_int(data_Array[3]) -
				short_to_int(data_Array[5]) - 
				short_to_int(data_Array[7]);
				
				// The result can span -262140 to 327675, so it is clamped to the 16-bit range; the
				// 80000 above becomes 65535.
				if(sum_data < 0) sum_data = 0;
				if(sum_data > 65535) sum_data = 65535;
				edit_buff_y[adr]=(short)sum_data;
			}
			edit_buff_h[adr]=in_buff_h[adr];
			edit_buff_s[adr]=in_buff_s[adr];
			
			adr++;

		}			
	}

	edit_width = in_width;
	edit_hight = in_hight;			
	

	return true;
	
}

/// 概要 アプリのエディット機能－ノイズ除去フィルタ（処理なし）
/// return true
public boolean edit_noise_filter(){
	return true;
}


/// 概要 アプリのエディット機能－使用するバッファを制定する
/// param■ param 入力データ editMode[0:normal 1:re_edit]
/// note
/// <OL>
/// <LI>選んだバッファとその幅、高さをparamにセットする
/// </OL>
private void use_buff(EditPicEffectParam param){
	
	//編集元の画像バッファ
	byte in_buff[] ;
	short in_buff_y[];
	short in_buff_h[];
	short in_buff_s[];
	int in_hight;
	int in_width;
	
		
	//各バッファを初期化する
	if(param.getEditMode() == eEditPicmode.EDIT_MODE_NORMAL){
		
		//通常・・・初期バッファから編集したもの
		in_width = ini_width;
		in_hight = ini_hight;
		in_buff = ini_buff;
		in_buff_y=ini_buff_y;
		in_buff_h=ini_buff_h;
		in_buff_s=ini_buff_s;
		
		edit_buff = new byte[in_width * in_hight * 3];
		edit_buff_y = new short[in_width * in_hight];
		edit_buff_h = new short[in_width * in_hight];
		edit_buff_s = new short[in_width * in_hight];
		
		
	}else{
		
		//再編集・・・prevバッファの画像をもとに行う（二回目以降の編集を想定）
		in_width = edit_width;
		prev_width = in_width;
		in_hight = edit_hight;
		prev_hight = in_hight;		
		in_buff = new byte[in_width * in_hight * 3];
		prev_buff = in_buff;
		in_buff_y = new short[in_width * in_hight];
		prev_buff_y=in_buff_y;
		in_buff_h = new short[in_width * in_hight];
		prev_buff_h=in_buff_h;
		in_buff_s = new short[in_width * in_hight];
		prev_buff_s=in_buff_s;
		
		
		//編集バッファをprevバッファにコピーする
		int adr_RGB = 0;
		int adr_YHS = 0;
		for (int i = 0; i < edit_hight; i++){
			for (int j = 0; j < edit_width; j++){						
				
				prev_buff[adr_RGB] = edit_buff[adr_RGB];
				adr_RGB++;	
				prev_buff[adr_RGB] = edit_buff[adr_RGB];
				adr_RGB++;	
				prev_buff[adr_RGB] = edit_buff[adr_RGB];
				adr_RGB++;	
				
				
				prev_buff_y[adr_YHS] = edit_buff_y[adr_YHS];
				prev_buff_h[adr_YHS] = edit_buff_h[adr_YHS];
				prev_buff_s[adr_YHS] = edit_buff_s[adr_YHS];
				adr_YHS++;
			}			
		}		
		
	}	

			
	param.setEditModeBuff(in_buff);
	param.setEditModeBuff_y(in_buff_y);
	param.setEditModeBuff_h(in_buff_h);
	param.setEditModeBuff_s(in_buff_s);
	param.setEditModeHight(in_hight);
	param.setEditModeWidth(in_width);
	

	
	return;
}

//符号なしとしてintに変換する
private int short_to_int(short in){
	
	// Example: (short)0xFFFF is -1 as an int; the mask yields 65535.
	int ret = in;
	ret &= 0x0000ffff;
	return ret;
}


//符号なしとしてintに変換する
private int byte_to_int(byte in){
	
	// Example: (byte)0xFF becomes 255.
	int ret = in;
	ret &= 0x000000ff;
	return ret;
}



}
