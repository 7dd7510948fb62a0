/*
 * Shows one widget's current slideshow image full-screen, with controls to step through images,
 * resume the timed slideshow, or open settings and help. onCreate reads the widget description
 * from the launching intent and makes sure the application holds a widget manager. It then asks
 * the manager to stop the slideshow timer while this screen is open. Swipes and the next and prev
 * buttons send a change request to the manager and then trigger a redraw of the inner image view.
 * On each draw that view asks the manager for the current image path, decodes the image scaled to
 * fit the display and centres it, or draws a message when there is nothing to show. Play restarts
 * the timer and closes the screen.
 */
package jp.teltedex.android.photostand.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obnovex.android.ms.R;

import java.io.File;

import jp.teltedex.android.photostand.application.PhotoStandApplication;
import jp.teltedex.android.photostand.intent.PhotoStandIntent;
import jp.teltedex.android.photostand.preference.PhotoStandPreferenceActivity;
import jp.teltedex.android.photostand.preference.testFrameSelector;
import jp.teltedex.android.photostand.service.PhotoStandWidgetBase;
import jp.teltedex.android.photostand.service.PhotoStandWidgetManager;
import jp.teltedex.android.photostand2.PhotoStandWidgetInfo;

public class PhotoStandControlActivity extends Activity
	implements View.OnClickListener {
	
	private PhotoStandApplication mPsApp;
	private PhotoStandWidgetInfo mWidgetInfo;
	private View mPsCtrlImageView;
	private FrameLayout mPsCtrlImageViewLayout;
	private ImageButton mNext;
	private ImageButton mPrev;
    private ImageButton mPlay;
    private ImageButton mPause;
    private FrameLayout mPlayLayout;
    private FrameLayout mPauseLayout;
    private Button mHelp;
    private Button mSetting;
    /**
     * X coordinates of press and release, compared in onTouchEvent to detect a horizontal swipe.
     */
    private float keyOnPos;
    private float keyRelPos;
    /**
     * Path of the image last fetched by onDraw, passed on to the settings screen; it is null
     * before the first draw and whenever the manager returns no image.
     */
    private String mImage;
    private TextView mImageName;
	   
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mPsApp = (PhotoStandApplication)getApplication();
		
		Intent intent = getIntent();
		if(intent != null){
			PhotoStandIntent psintent = new PhotoStandIntent(intent);
			// The widget this screen controls; every later request to the manager passes it.
			mWidgetInfo = psintent.getPhotoStandWidgetInfo();
		}else{
			finish();
		}
		
		PhotoStandWidgetManager mgr = mPsApp.refPsWidgetMgr();
		// The manager is stored on the application object, so it outlives this activity. A new one
		// is created, attached and told to update this widget only when none exists yet.
		if(mgr == null){
			mgr = new PhotoStandWidgetManager(this);
			mPsApp.attachPsWidgetMgr(mgr);
			mgr.updateWidget(mWidgetInfo);
			
		}
		// Stops the timed slideshow so the image does not change while the user is on this screen;
		// play restarts it.
		mPsApp.refPsWidgetMgr().requestWidget(mWidgetInfo, PhotoStandWidgetBase.REQUEST_STOP_TIMER, null);
		
		// Must come before refLayoutResource, because its findViewById calls look up views in this
		// layout.
		setContentView(R.layout.photostand_control);
		refLayoutResource();
	}
    
    private void refLayoutResource(){
    	
    	//スライドショーの画像表示ビューをレイアウト空間に配置する
    	mPsCtrlImageView = new PsCtrlImageView(this);
    	mPsCtrlImageViewLayout = (FrameLayout) findViewById (R.id.PsCtrl_frameLayout_view);
    	// Building the view above also created and started mainLoop, which next and prev call
    	// into.
    	mPsCtrlImageViewLayout.addView(mPsCtrlImageView);
    	
    	//ナビゲーションボタンを有効化する
    	mNext = (ImageButton) findViewById(R.id.PsCtrl_imageButton_next);
    	mNext.setOnClickListener(this);
    	mPrev = (ImageButton) findViewById(R.id.PsCtrl_imageButton_prev);
    	mPrev.setOnClickListener(this);
    	mPlay = (ImageButton) findViewById(R.id.PsCtrl_imageButton_play);
    	mPlay.setOnClickListener(this);
    	mPause = (ImageButton) findViewById(R.id.PsCtrl_imageButton_pause);
    	mPause.setOnClickListener(this);
    	mPlayLayout = (FrameLayout) findViewById(R.id.PsCtrl_frameLayout_play);
    	mPauseLayout = (FrameLayout) findViewById(R.id.PsCtrl_frameLayout_pause);
    	
    	//設定・ヘルプボタンを有効化する
    	mSetting = (Button) findViewById(R.id.PsCtrl_button_setting);
    	mSetting.setOnClickListener(this);
    	mHelp = (Button) findViewById(R.id.PsCtrl_button_help);
    	mHelp.setOnClickListener(this);
    	
    	//画像ファイル名を表示する
        mImageName = (TextView)findViewById(R.id.PsCtrl_textView_filename);
        // Stays hidden until imageNameVisible finds a name to show.
        mImageName.setVisibility(View.INVISIBLE);
        imageNameVisible();
    }

    @Override
	public boolean onTouchEvent(MotionEvent event){
		// Starts as true so ACTION_DOWN is reported as handled; otherwise Android would not
		// deliver the matching ACTION_UP and no swipe could be detected.
		boolean dispatch = true;
		
		
		switch(event.getAction()){
		//タッチ状態
		case MotionEvent.ACTION_DOWN:
	    	keyOnPos = event.getX();
			break;
		//リリース状態
		case MotionEvent.ACTION_UP:
	    	keyRelPos = event.getX();
			
			//左右に一定距離以上スワイプしたら画像を送る
			if(Math.abs(keyRelPos - keyOnPos) >= 80.0f){
				// The threshold is 80 pixels. Pressing at x=300 and releasing at x=200 moves 100
				// pixels, and because the release is left of the press, the next image is shown. A
				// 60-pixel move does nothing.
				if(keyRelPos < keyOnPos){
					next();
				}else{
					prev();
				}
			}
			break;
		//領域外タッチ
		case MotionEvent.ACTION_OUTSIDE:
			// A touch outside the window closes the screen.
			finish();
			break;
		default:
			dispatch = super.onTouchEvent(event);
			break;
		}
    	
    	return dispatch;
    }
    
    public void onClick(View v){
    	if(v == mNext){
    		next();
    	}else if(v == mPrev){
    		prev();
    	}else if(v == mPlay){
    		play();
    	}else if(v == mPause){
    		//一時停止ボタンでは何もしない
    	}else if(v == mSetting){
    		setting();
    	}else if(v == mHelp){
    		help();
    	}
    }
    
    private void next(){

    	// The manager changes the image first, so the redraw and the name lookup that follow both
    	// see the new image.
    	mPsApp.refPsWidgetMgr().requestWidget(mWidgetInfo, PhotoStandWidgetBase.REQUEST_CHANGE_NEXTDATA, null);
    	// Called directly rather than started, so it runs on this thread and only posts an
    	// invalidate; the view then redraws on the UI thread.
    	mainLoop.run();
    	imageNameVisible();
    }
    
    private void prev(){

    	mPsApp.refPsWidgetMgr().requestWidget(mWidgetInfo, PhotoStandWidgetBase.REQUEST_CHANGE_PREVDATA, null);
    	mainLoop.run();
    	imageNameVisible();
    }

    private void play(){
    	
    	// Resumes the timed slideshow and leaves this screen.
    	mPsApp.refPsWidgetMgr().requestWidget(mWidgetInfo, PhotoStandWidgetBase.REQUEST_START_TIMER, null);
    	finish();
    }
    
    private void pause(){
    }
    
    private void setting(){
    	
    	PhotoStandIntent newIntent = new PhotoStandIntent(this, PhotoStandPreferenceActivity.class);
    	newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	// Settings receive the widget and the path of the image last drawn here.
    	newIntent.setPhotoStandWidgetInfo(mWidgetInfo);
    	newIntent.setPhotoStandImagePath(mImage);
    	startActivity(newIntent);
    }
    
    private void help(){
    	
    	PhotoStandIntent newIntent = new PhotoStandIntent(this, PhotoStandIntroductionActivity.class);
    	newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	newIntent.setPhotoStandWidgetInfo(mWidgetInfo);
    	startActivity(newIntent);
    }
    
    private void test(){
    	
    	PhotoStandIntent newIntent = new PhotoStandIntent(this, testFrameSelector.class);
    	newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	newIntent.setPhotoStandWidgetInfo(mWidgetInfo);
    	startActivity(newIntent);
    }
    
    private void imageNameVisible(){
    	
    	PhotoStandWidgetManager mgr = mPsApp.refPsWidgetMgr();
    	// With no manager, no reply or no path, the label is hidden rather than left showing an
    	// older name.
    	if(mgr == null){
    		mImageName.setVisibility(View.INVISIBLE);
    	}else{
	    	Bundle bundle = mgr.requestWidget(mWidgetInfo, PhotoStandWidgetBase.REQUEST_GET_IMAGE, null);
	    	if(bundle == null){
	    		mImageName.setVisibility(View.INVISIBLE);
	    	}else{
	    		String imageName = bundle.getString("IMAGE");
	    		if(imageName == null){
	    			mImageName.setVisibility(View.INVISIBLE);
	    		}else{
			    	// Keeps only the last path segment, so "/sdcard/DCIM/a.jpg" becomes "a.jpg".
			    	String[] param = imageName.split(File.separator);
			    	// A path made only of separators, such as "/", splits to an empty array.
			    	if(param.length <= 0){
						mImageName.setVisibility(View.INVISIBLE);
			    	}else{
			    		mImageName.setText(param[param.length - 1]);
				        mImageName.setVisibility(View.VISIBLE);
			    	}
	    		}
	    	}
    	}
    }
    
    //画像の表示を行うクラス
    class PsCtrlImageView extends View implements Runnable{
    	/**
    	 * Top-left corner where the bitmap is drawn; it is recomputed on every draw.
    	 */
    	int mLeft, mTop; //描画位置
    	/**
    	 * Holds the decoded image only between mkbmp_lcdscale2 and the drawBitmap call in onDraw,
    	 * which recycles it.
    	 */
    	Bitmap bitmap;
    	
    	public PsCtrlImageView(Context context) {
    		super(context);
    		setFocusable(true);
    		requestFocus();
    		// This thread executes run once, posting one invalidate, and then ends.
    		mainLoop = new Thread(this);
    		mainLoop.start();
    	}
    	
    	@Override
    	protected void onDraw(Canvas canvas){
    		super.onDraw(canvas);
    		
    		if(canvas != null){
	            PhotoStandWidgetManager mgr = mPsApp.refPsWidgetMgr();
	            if(mgr == null){
	            	mImageName.setVisibility(View.INVISIBLE);
	            	drawNavigateMessage(canvas, false);
	            }else{
		            // Queried on every draw, so the view shows whatever image the manager
		            // currently holds; it also updates mImage for setting.
		            Bundle bundle = mgr.requestWidget(mWidgetInfo, PhotoStandWidgetBase.REQUEST_GET_IMAGE, null);
		            if(bundle != null){
		            	mImage = bundle.getString("IMAGE");
		            }else{
		            	mImage = null;
		            }
	            	if(mImage == null){
	                	mImageName.setVisibility(View.INVISIBLE);
	                	drawNavigateMessage(canvas, false);
	            	}else if(mImage.equals("")){
	                	mImageName.setVisibility(View.INVISIBLE);
	                	drawNavigateMessage(canvas, false);
	                }else if(!mkbmp_lcdscale2(Bitmap.Config.ARGB_8888) && !mkbmp_lcdscale2(Bitmap.Config.RGB_565)){
	                	mImageName.setVisibility(View.INVISIBLE);
	                	drawNavigateMessage(canvas, true);
	                }else{
	        			// Centres the bitmap: on a 480x800 canvas, a 480x640 bitmap is drawn at
	        			// left 0, top 80.
	        			mLeft = (canvas.getWidth() - bitmap.getWidth())/2;
	        			mTop = (canvas.getHeight() - bitmap.getHeight())/2;
	        			canvas.drawBitmap(bitmap, mLeft, mTop, null);
	        			// Recycled right after drawing, so the next draw decodes the file again.
	        			bitmap.recycle();
	        			bitmap = null;
	                }
	            }
    		}
    	}
    	
    	/**
         * Decode the image scaled down to fit the display.
         */
    	private boolean mkbmp_lcdscale2(Bitmap.Config format){
    		boolean result = false;
    		
    		try{
    			WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                int dspwidth = display.getWidth();
                int dspheight = display.getHeight();
    			
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image dimensions into outWidth and outHeight,
                // without allocating pixels.
                options.inJustDecodeBounds = true;
    			BitmapFactory.decodeFile(mImage, options);
    			
    			double xscl = (double)dspwidth / options.outWidth;
    			double yscl = (double)dspheight / options.outHeight;
    			int width = 0;
    			int height = 0;
    			
    			mTop = 0;
                mLeft = 0;
                // Scales down only. When the image is larger than the display in either direction,
                // the smaller factor is applied so both sides fit and proportions are kept. A
                // display of 480x800 and an image of 960x1280 give xscl 0.5 and yscl 0.625, so
                // width is 480 and height is ceil(1280*0.5)=640. A smaller image keeps its own
                // size.
                if((xscl < 1.0) || (yscl < 1.0)){
	                if(xscl <= yscl){
	                	width = dspwidth;
	                	height = (int)Math.ceil(options.outHeight * xscl);
	                }else{
	                	width = (int)Math.ceil(options.outWidth * yscl);
	                	height = dspheight;
	                }
                }else{
                	width = options.outWidth;
                	height = options.outHeight;
                }
    			
    			options.inJustDecodeBounds = false;
                options.inPreferredConfig = format;
                // The second pass decodes the full-resolution pixels in the requested format; the
                // scaled copy is made from them and the full one is recycled.
                Bitmap tmpbit = BitmapFactory.decodeFile(mImage, options);
                if(tmpbit == null){
        			result = false;
                }else{
                	bitmap = Bitmap.createScaledBitmap(tmpbit, width, height, true);
                	tmpbit.recycle();
        			result = true;
                }
    		}catch(OutOfMemoryError e){
    			result = false;
    		}
    		
    		return result;
    	}
    	
        /**
         * Draw navigation message.
         * @param canvas drawing canvas
         * @param isDecodeError if decoding error occur,set true
         */
		private void drawNavigateMessage(Canvas canvas,	boolean isDecodeError) {
			String mTextTitle = "";
			String mTextLine1 = "";
			String mTextLine2 = "";
			String mTextLine3 = "";
			String mTextLine4 = "";
	        float mTextTitleBaseX = 0;
	        float mTextTitleBaseY = 0;
	        float mTextLineBaseX = 0;
	        float mTextLineBaseY = 0;
	        float rectWidth = 0;
	        float mTextSize = 0;
	        
	        Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	        textpaint.setTextSize(14);
	        textpaint.setColor(Color.WHITE);
	        Paint.FontMetrics fmetrics = textpaint.getFontMetrics();

	        // A missing image shows a title with four guidance lines. A decode error shows only
	        // the title; its empty lines measure zero and draw nothing.
	        if(!isDecodeError){
				mTextTitle = getString(R.string.no_image);
				mTextLine1 = getString(R.string.no_image_lead_msgline1);
				mTextLine2 = getString(R.string.no_image_lead_msgline2);
				mTextLine3 = getString(R.string.no_image_lead_msgline3);
				mTextLine4 = getString(R.string.no_image_lead_msgline4);
			}else{
				mTextTitle = getString(R.string.decode_error);
				mTextLine1 = "";
				mTextLine2 = "";
				mTextLine3 = "";
				mTextLine4 = "";
			}
	    	
	        /**
	         * 各種メッセージを顧客領域の中央に配置します.
	         */
			
			//1:Titleメッセージに対する座標を求める
	        mTextSize = textpaint.measureText(mTextTitle);
	        // The title is centred horizontally, with its baseline at a quarter of the canvas
	        // height.
	        mTextTitleBaseX = (canvas.getWidth() - mTextSize) / 2;
	        mTextTitleBaseY = canvas.getHeight() / 4f;
	        
	        //2:本文各行の最大幅から座標を求める
	        mTextSize = textpaint.measureText(mTextLine1);
	        rectWidth = mTextSize;
	        mTextSize = textpaint.measureText(mTextLine2);
	        rectWidth = Math.max(rectWidth, mTextSize);
	        mTextSize = textpaint.measureText(mTextLine3);
	        rectWidth = Math.max(rectWidth, mTextSize);
	        mTextSize = textpaint.measureText(mTextLine4);
	        rectWidth = Math.max(rectWidth, mTextSize);
	        // All four lines share one left edge, found by centring the widest of them, so they
	        // stay aligned while the block as a whole is centred.
	        mTextLineBaseX = (canvas.getWidth() - rectWidth) / 2;
	        	        
	        //以下のように表示を行う。
	        
	        //In case offset:0
	        //Title
	        //Line1
	        //Line2
	        //Line3
	        //Line4
	        
	        mTextLineBaseY = (mTextTitleBaseY + 50);
	        
	        canvas.drawText(mTextTitle, mTextTitleBaseX, mTextTitleBaseY, textpaint);
	        canvas.drawText(mTextLine1, mTextLineBaseX, mTextLineBaseY, textpaint);
	        // The first body line sits 50 pixels below the title baseline, and each further line
	        // moves down by the font's top extent plus one pixel.
	        mTextLineBaseY = mTextLineBaseY + Math.abs(fmetrics.top)+1;
	        canvas.drawText(mTextLine2, mTextLineBaseX, mTextLineBaseY, textpaint);
	        mTextLineBaseY = mTextLineBaseY + Math.abs(fmetrics.top)+1;
	        canvas.drawText(mTextLine3, mTextLineBaseX, mTextLineBaseY, textpaint);
	        mTextLineBaseY = mTextLineBaseY + Math.abs(fmetrics.top)+1;
	        canvas.drawText(mTextLine4, mTextLineBaseX, mTextLineBaseY, textpaint);
		}

        /**
         * Request a redraw on the UI thread.
         */
    	public void run(){
    		
    		// invalidate is posted rather than called, so it runs on the UI thread even when run
    		// executes on mainLoop.
    		handler.post(new Runnable(){
    			public void run(){
    				invalidate();
    			}
    		});
    	}
    }
    
    //メインループ
    Thread mainLoop;
    /**
     * Created while the activity object is built, so it posts to the main thread's message queue,
     * which run depends on.
     */
    Handler handler = new Handler();
	
}
