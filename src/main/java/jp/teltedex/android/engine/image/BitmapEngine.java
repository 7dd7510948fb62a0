/*
 * Builds a picture off screen. A constructor sets the target size from the display or from given
 * numbers, then creates an ARGB_8888 bitmap wrapped by a Canvas. The Synthesis methods fill that
 * bitmap or draw subsampled, centered images onto it, and getBitmap returns the result. The
 * Reduction methods instead decode an image into a mutable bitmap and make it the Canvas target,
 * so later drawing lands on the decoded picture. The width and height fields drive the sampling
 * and centering in every Synthesis method and in ReductionD.
 */
package jp.teltedex.android.engine.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 
 * ビットマップ（Bitmap）エンジンクラス
 *
 * ・２Ｄ図形の合成<br>
 * ・オフスクリーンに描画<br>
 * ・完成品のビットマップを取得<br>
 * ・縮小済みのリソースを提供<br>
 * 
 *
 */
public class BitmapEngine 
{
	private Bitmap bitmap; 
	private Canvas offScreen;
	/**
	 * Target size; only the constructors and DisplayInfo assign these fields.
	 */
	private int width, height;
	DisplayMetrics metrics = new DisplayMetrics();
	Context context;
	
	public BitmapEngine(Context ctx){
		context = ctx;
        DisplayInfo(ctx);
		// The fixed 300x400 overwrites the display size that DisplayInfo has just stored.
		width = 300;
		height = 400;
   		bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        height = bitmap.getHeight();
        width = bitmap.getWidth();
        offScreen = new Canvas(bitmap);
	}
	
	public BitmapEngine(Context ctx, int wh){
		context = ctx;
        DisplayInfo(ctx);
   		// width and height here are the full display size stored by DisplayInfo.
   		bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        offScreen = new Canvas(bitmap);
	}

	public BitmapEngine(Context ctx, int w, int h){
		context = ctx;
		width = w;
		height = h;
   		// No display lookup is made; Bitmap.createBitmap throws IllegalArgumentException if w or h
   		// is not positive.
   		bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        offScreen = new Canvas(bitmap);
	}
	
    private void DisplayInfo(Context ctx){
        
        // 表示領域を取得
        WindowManager windowManager = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        
        width = display.getWidth();
        height = display.getHeight();
    }
	 
	// colorで塗りつぶし
	public void Synthesis(int  color){
		offScreen.drawColor(color);
	}
    
    // SD上の画像ファイルを読み込んで合成（ファイル読み込みはリサイズして読み込み）
    // 画像の中央に合成する。ImageViewにのせたときの中央ではない
	public void Synthesis(String imgPath, int alpha){
		int resizeScale;
		
		BitmapFactory.Options dstOpt = new BitmapFactory.Options();
		dstOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, dstOpt);
		// Integer division plus one always gives a factor above the exact ratio, so the decoded
		// image fits inside the target: a 1200x800 file into 300x400 gives max(4+1, 2+1) = 5.
		resizeScale = Math.max(dstOpt.outWidth /width + 1, dstOpt.outHeight / height + 1);
		
		dstOpt.inJustDecodeBounds = false;
		dstOpt.inSampleSize = resizeScale;
		Bitmap bmp = BitmapFactory.decodeFile(imgPath, dstOpt);
		
		 if(bmp != null) {
			// The difference is divided as an int before it becomes a float, so odd gaps drop half
			// a pixel: a 201x100 bitmap in 300x400 gives margins 49 and 150.
			float left_margin = (width - bmp.getWidth()) / 2;
			float top_margin = (height - bmp.getHeight()) / 2;
			 
			Paint srcPaint = new Paint();
	        srcPaint.setAlpha(alpha); // 透明度を設定
			offScreen.drawBitmap(bmp, left_margin, top_margin, srcPaint);
		 }
	}
	
	// リソース上の画像をリサイズして合成
	public void Synthesis(Resources r, int imgId, int alpha){
		int resizeScale;
		
		BitmapFactory.Options dstOpt = new BitmapFactory.Options();
		dstOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(r, imgId, dstOpt);
		resizeScale = Math.max(dstOpt.outWidth /width + 1, dstOpt.outHeight / height + 1);
		
		dstOpt.inJustDecodeBounds = false;
		dstOpt.inSampleSize = resizeScale;
		Bitmap bmp = BitmapFactory.decodeResource(r, imgId, dstOpt);
		 if(bmp != null) {
			 float left_margin = (width - bmp.getWidth()) / 2;
			 float top_margin = (height - bmp.getHeight()) / 2;
			 
			Paint srcPaint = new Paint();
	        srcPaint.setAlpha(alpha); // 透明度を設定
			offScreen.drawBitmap(bmp, left_margin, top_margin, srcPaint);
		 }
	}
	
	// ウィンドウサイズに合うように画像をリサイズして貼り付け
	public void FitSynthesis(Resources r, int imgId){
		Bitmap bmp = BitmapFactory.decodeResource(r, imgId);
		
        Matrix matrix = new Matrix();
        // Width and height scale independently, so the aspect ratio is not kept: a 100x50 image
        // into 300x400 is stretched by 3 horizontally and 8 vertically to fill the whole area.
        float scaleWidth  = (float)width / bmp.getWidth();
        float scaleHeight = (float)height / bmp.getHeight();
        matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizeBmp = Bitmap.createBitmap(bmp,
				0,
				0,
				bmp.getWidth(),
				bmp.getHeight(),
				matrix, 
				true);			 
		offScreen.drawBitmap(resizeBmp, 0, 0, null);
	}
	
	// リソース上の画像を表示サイズにリサイズしビットマップ変数に格納
	public void Reduction(Resources r, int imgId){
        // 表示領域を取得
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        
        // These locals shadow the fields, so the fields keep their earlier values and later
        // Synthesis calls still sample and center against them.
        int width, height;
        width = display.getWidth();
        height = display.getHeight();
		int  resizeScale;
		
		BitmapFactory.Options dstOpt = new BitmapFactory.Options();
		dstOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(r, imgId, dstOpt);
		resizeScale = Math.max(dstOpt.outWidth /width + 1, dstOpt.outHeight / height + 1);

		dstOpt.inJustDecodeBounds = false;
		dstOpt.inSampleSize = resizeScale;
		// A Canvas can only draw into a mutable bitmap, so the decode must ask for one before it
		// is handed to offScreen.
		dstOpt.inMutable = true;

		// This replaces the bitmap, and offScreen draws into the new one, so later Synthesis calls
		// reach getBitmap. A failed decode leaves the bitmap null.
		bitmap = BitmapFactory.decodeResource(r, imgId, dstOpt);
		offScreen.setBitmap(bitmap);
	}
	
	// SD上の画像を表示サイズにリサイズしビットマップ変数に格納
	public void Reduction(String imgPath){
        // 表示領域を取得
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        
        int width, height;
        width = display.getWidth();
        height = display.getHeight();
		int  resizeScale;
		
		BitmapFactory.Options dstOpt = new BitmapFactory.Options();
		dstOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, dstOpt);
		resizeScale = Math.max(dstOpt.outWidth /width + 1, dstOpt.outHeight / height + 1);

		dstOpt.inJustDecodeBounds = false;
		dstOpt.inSampleSize = resizeScale;
		dstOpt.inMutable = true;

		bitmap = BitmapFactory.decodeFile(imgPath, dstOpt);
		offScreen.setBitmap(bitmap);
	}

	// SD上の画像を保持中のサイズにリサイズしビットマップ変数に格納
	public void ReductionD(String imgPath){
		int  resizeScale;
		
		BitmapFactory.Options dstOpt = new BitmapFactory.Options();
		dstOpt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, dstOpt);
		// The held target size is used instead of the display, so the result is sized for the
		// current target area.
		resizeScale = Math.max(dstOpt.outWidth /width + 1, dstOpt.outHeight / height + 1);

		dstOpt.inJustDecodeBounds = false;
		dstOpt.inSampleSize = resizeScale;
		dstOpt.inMutable = true;

		bitmap = BitmapFactory.decodeFile(imgPath, dstOpt);
		offScreen.setBitmap(bitmap);
	}

	// ビットマップ変数の取得
	public Bitmap getBitmap(){
		// bitmap未定義なら保持中のサイズでbitmapを生成
		if ( bitmap == null ){
			// This runs when no bitmap exists, for example after a failed Reduction decode, and
			// creates a blank one at the held size.
			bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		}
		return bitmap;
	}
}
