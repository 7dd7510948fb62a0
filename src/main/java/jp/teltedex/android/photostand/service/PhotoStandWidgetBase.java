/*
 * Drives one photo-stand widget. It holds a browsable image list built from the folder set in
 * preferences. Each time the shown image changes it broadcasts an image-update intent carrying the
 * path and the frame and background ids, then stores that path in a content-provider row keyed by
 * the widget id, which the constructor reads back to resume. A self-reposting Handler runnable,
 * gated by timerRunning, steps to the next image once per configured duration. Clicks are held for
 * a 500 ms window to tell a single click from a double click, and requestFunction maps string
 * requests onto the same operations and answers with a Bundle.
 */
package jp.teltedex.android.photostand.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.Toast;

import com.obnovex.android.ms.R;

import jp.teltedex.android.log.KzmLogs;
import jp.teltedex.android.photostand.activity.PhotoStandControlActivity;
import jp.teltedex.android.photostand.datas.ExtraImgData;
import jp.teltedex.android.photostand.datas.ImageData;
import jp.teltedex.android.photostand.frame.PhotoStandData;
import jp.teltedex.android.photostand.intent.PhotoStandIntent;
import jp.teltedex.android.photostand.preference.PhotoStandPreference;
import jp.teltedex.android.photostand.preference.PhotoStandPreferenceActivity;
import jp.teltedex.android.photostand.service.PhotoStandDataProvider.PhotoStandDB;
import jp.teltedex.android.photostand2.PhotoStandWidgetInfo;

public class PhotoStandWidgetBase {

    //IPCで使う送受信タグの設定
    public static final String REQUEST_CHANGE_NEXTDATA      = "next_data" ;
    /**
     * Each tag is matched ignoring case in requestFunction and echoed back under the "REQUEST" key
     * of the reply Bundle.
     */
    public static final String REQUEST_CHANGE_NOWDATA       = "now_data" ;
    public static final String REQUEST_CHANGE_PREVDATA      = "prev_data" ;
    public static final String REQUEST_GET_IMAGE            = "get_image" ;
    public static final String REQUEST_START_TIMER          = "start_timer" ;
    public static final String REQUEST_STOP_TIMER           = "stop_timer" ;
    public static final String REQUEST_CHANGE_PREFERENCE    = "change_preference" ;

    private Context context = null;
    /**
     * A Handler built with no arguments is bound to the looper of the thread that constructs this
     * object, so timer ticks and click timeouts run on that thread.
     */
    private Handler timerHandler = new Handler() ;
    private Runnable timerRunnable ;
    public ImageData mImageData = null ;
    /**
     * True from setTimer(true) until setTimer(false); each tick checks it through onTimerTick
     * before changing the image.
     */
    volatile boolean timerRunning = false ;
    private PhotoStandPreference mPhotoStandPref = null;
    private PhotoStandWidgetInfo mWidgetInfo = null;
    private final int ID_NONE   = -1;
    /**
     * Holds the id of a first click that is still inside its 500 ms window; ID_NONE means no click
     * is pending.
     */
    private int mClickId = ID_NONE;
    private Handler clickHandler = new Handler();
    private Runnable clickRunnable = new Runnable () {

        @Override
        public void run() {
            KzmLogs.startTag();
            // The pending id is cleared before onSingleClick runs, so the next click opens a fresh
            // window instead of counting as a double click.
            if (mClickId != ID_NONE) {
                int id = mClickId;
                mClickId = ID_NONE;
                onSingleClick(id);
            }
            KzmLogs.endTag();
        }
    };

    public PhotoStandWidgetBase(Context context, PhotoStandWidgetInfo info) {
        this.context = context;
        mWidgetInfo  = info;

        // Preferences are scoped by widget id, and every later frame, folder, random and duration
        // lookup goes through this object.
        mPhotoStandPref = new PhotoStandPreference(context, mWidgetInfo.getId());

        String folder = mPhotoStandPref.getReffolder();
        mImageData = new ImageData(folder);

        if (mPhotoStandPref.getRandom()) {
            mImageData.createIndex(ImageData.PLAY_MODE.RANDOM);
        }

        //追加画像用のデータを設定する
        ExtraImgData data = new ExtraImgData(context);
        data.getImageData();
        data.getJpegData();

        ContentResolver resolver = context.getContentResolver () ;
        // Reads this widget's row, the one sendImageUpdateBroadcast updates or inserts with the
        // last image shown.
        Cursor cur = resolver.query(ContentUris.withAppendedId(PhotoStandDB.CONTENT_URI, info.getId()),null, null, null, null);

        // All three branches end in sendNowBC, so the widget always gets one initial broadcast; a
        // saved path is added only when the row exists and has an IMAGE column.
        if (cur.moveToFirst()) {
            int imageIndex = cur.getColumnIndex(PhotoStandDB.IMAGE) ;
            if (imageIndex != -1) {
                // The last image saved by sendImageUpdateBroadcast is put at the top of the list
                // before the first broadcast; the index is made again so every photo keeps one.
                String str = cur.getString(imageIndex);
                mImageData.addImageDataTop(str);
                mImageData.createIndex(mPhotoStandPref.getRandom()
                        ? ImageData.PLAY_MODE.RANDOM : ImageData.PLAY_MODE.NOMAL);
                sendNowBC();
            } else {
                sendNowBC();
            }
        } else {
            sendNowBC();
        }

        // The cursor is closed only after sendNowBC, which itself writes to the same row.
        cur.close();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        onStop();
    }

    /**
     * 削除時に呼ばれる
     */
    public void onDelete() {
        // Stops the timer, then removes this widget's preferences and its stored row.
        // mPhotoStandPref is null afterwards, so any broadcast or timer call made after this needs
        // it again and must not happen.
        onStop();

        mPhotoStandPref.removePreferences();
        mPhotoStandPref = null;

        ContentResolver resolver = context.getContentResolver () ;
        resolver.delete(ContentUris.withAppendedId(PhotoStandDB.CONTENT_URI, mWidgetInfo.getId()), null, null);
    }

    /**
     * 再生ボタンを押せば、呼ばれる
     */
    public void onPlay() {
        // The timerRunning guard keeps a second self-reposting chain from being posted while one is
        // already running.
        if (timerRunning == false) {
            // The first tick comes one full duration after play, not immediately.
            setTimer(true);
        }
    }

    /**
     * 停止ボタンを押せば、呼ばれる
     */
    public void onStop() {
        if (timerRunning == true) {
            setTimer(false);
        }
    }

    /**
     * 再生ボタンをトグルボタンに表示するときに、呼ばれる
     */
    public void onPlayToggle() {
        // Unlike onPlay and onStop, this always calls setTimer, so a start or stop toast appears
        // on every toggle.
        setTimer(!timerRunning) ;
    }

    private void onTimerTick() {
        // When hasNext is false the tick changes nothing, but the runnable still re-posts itself,
        // so the timer stays alive until stopped.
        if (timerRunning == true) {
            if (mImageData.hasNext() == true){
                sendBC(context) ;
            }
        }
    }

    /**
     * タイマーが発動し、次画像をIntent発行する
     * @param ctx
     */
    public void sendBC(Context ctx) {
        // Steps forward with next() and broadcasts with the frame currently set in preferences.
        // The body matches sendNextBC; the two differ only in who calls them.
        String img = mImageData.next();
        sendImageUpdateBroadcast(img,
                PhotoStandData.getFrameID(mPhotoStandPref.getFrame()),
                PhotoStandData.getBackGround(mPhotoStandPref.getFrame()));
    }

    /**
     * 次画像をIntent発行する(ボタンクリック時)
     * ボタンをクリックしたときタイマーが起動していても起動していなくても、この関数が呼ばれる
     */

    public void sendNextBC() {
        // Runs for button clicks whether or not the timer is running, so a manual step and a timer
        // tick can both advance the list.
        String img = mImageData.next();
        sendImageUpdateBroadcast(img,
                PhotoStandData.getFrameID(mPhotoStandPref.getFrame()),
                PhotoStandData.getBackGround(mPhotoStandPref.getFrame()));
    }

    /**
     * 前画像をIntent発行する
     */

    public void sendPrevBC() {
        // Steps back with prev(); the frame and background ids come from the same preference value
        // as in the other send methods.
        String img = mImageData.prev();
        sendImageUpdateBroadcast(img,
                PhotoStandData.getFrameID(mPhotoStandPref.getFrame()),
                PhotoStandData.getBackGround(mPhotoStandPref.getFrame()));
    }

    /**
     * 現在の画像をIntent発行する
     */

    public void sendNowBC() {
        // Resends the current image without moving, as the constructor and the preference change
        // do.
        String img = mImageData.now();
        sendImageUpdateBroadcast(img,
                PhotoStandData.getFrameID(mPhotoStandPref.getFrame()),
                PhotoStandData.getBackGround(mPhotoStandPref.getFrame()));
    }

    /**
     * 初期化用(画面のクリア)
     */
    public void sendInitBC() {

        // Clearing always uses FRAME_NONE, whatever frame is set in the preferences.
        sendImageUpdateBroadcast(null,
                PhotoStandData.getFrameID(PhotoStandData.FRAME_NONE),
                PhotoStandData.getBackGround(PhotoStandData.FRAME_NONE));
    }

    /**
     * 画像を表示するIntent発動
     */
    public void sendImageBC(String img) {
        // Shows a caller-given path without moving the list position; the path is still saved as
        // this widget's last image.
        sendImageUpdateBroadcast(img,
                PhotoStandData.getFrameID(mPhotoStandPref.getFrame()),
                PhotoStandData.getBackGround(mPhotoStandPref.getFrame()));
    }

    /**
     * 来たイメージを更新しましたよと、ブロードキャストする
     * @param image
     */
    private void sendImageUpdateBroadcast(String image,int frameid, int bgid) {
        // The broadcast always goes out first; saving to the provider happens afterwards, and only
        // for a non-null image.
        PhotoStandIntent intent = new PhotoStandIntent() ;
        intent.setPhotoStandAction(PhotoStandIntent.ACTION_IMAGE_UPDATE) ;
        intent.setPhotoStandImagePath(image);

        intent.setPhotoStandFrameID(frameid);
        intent.setPhotoStandBackGroundID(bgid);
        intent.setPhotoStandWidgetInfo(mWidgetInfo);
        context.sendBroadcast(intent);

        // A null image, as sent by sendInitBC, clears the display but leaves the last stored path
        // in place.
        if (image != null) {
            ContentValues values = new ContentValues();
            values.put(PhotoStandDB.IMAGE, image);

            ContentResolver resolver = context.getContentResolver () ;
            int cnt = resolver.update(ContentUris.withAppendedId(PhotoStandDB.CONTENT_URI, mWidgetInfo.getId()), values, null, null);

            // Zero updated rows means this widget id has no row yet, so one is inserted with WID
            // set to the id; RESERVE is filled with a single space.
            if(cnt == 0){
                ContentValues insertvalues = new ContentValues();
                insertvalues.put(PhotoStandDB.WID, mWidgetInfo.getId());
                insertvalues.put(PhotoStandDB.IMAGE, image);
                insertvalues.put(PhotoStandDB.RESERVE, " ");

                resolver.insert(PhotoStandDB.CONTENT_URI, insertvalues);

            }
        }
    }

    /**
     * タイマーの開始・停止を切り替える
     * @param set
     */
    public void setTimer(boolean set) {
        KzmLogs.d("setTimer");
        // timerRunnable is created once and reused, so removeCallbacks below removes the very
        // instance that was posted.
        if (timerRunnable == null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {

                    KzmLogs.d("timerRunning = " + timerRunning);
                    onTimerTick() ;

                    // The duration is read again on each tick, so a changed duration takes effect
                    // from the next post.
                    timerHandler.postDelayed(this,mPhotoStandPref.getDuration());
                }
            };
        }

        // The flag is set before posting or removing, so a tick that runs right after this sees
        // the new state.
        timerRunning = set ;

        KzmLogs.d("setTimer"+" timerRunning = " + timerRunning);
        if (timerRunning) {
            timerHandler.postDelayed(timerRunnable,mPhotoStandPref.getDuration());
            Toast.makeText(context,context.getString(R.string.timer_start_message),Toast.LENGTH_SHORT).show() ;
        } else{
            // Removing the one shared runnable cancels the pending tick, which is also what ends
            // the re-posting chain.
            timerHandler.removeCallbacks(timerRunnable);
            Toast.makeText(context,context.getString(R.string.timer_stop_message),Toast.LENGTH_SHORT).show() ;
        }
    }

    /**
     * Example: id 5 at 0 ms, then id 5 at 300 ms, gives onDoubleClick(5); if the second click
     * comes at 600 ms, the window has already fired onSingleClick(5) and the second click opens a
     * new window. A different id arriving inside the window is ignored and leaves the pending
     * click as it was.
     */
    public void checkClickEvent(final int clickId) {
        KzmLogs.startTag();

        if (mClickId == ID_NONE) {
            mClickId = clickId;
            clickHandler.postDelayed(clickRunnable, 500);
        } else {
            if (mClickId == clickId) {
                clickHandler.removeCallbacks(clickRunnable);
                int id = mClickId;
                mClickId = ID_NONE;
                onDoubleClick(id);
            }
        }
        KzmLogs.endTag();
    }

    /**
     * A single click only logs; it triggers no widget action.
     */
    private void onSingleClick(int clickId) {
        KzmLogs.startTag();
        KzmLogs.i(Integer.toString(clickId));
        KzmLogs.endTag();
    }

    private void onDoubleClick(int clickId) {
        KzmLogs.startTag();
        KzmLogs.i(Integer.toString(clickId));

        // The id argument is not used in the launch; the activity gets this object's mWidgetInfo.
        // A 200 ms vibration follows.
        startPhotoStandControl(clickId);

        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        KzmLogs.endTag();
    }

    private void startPhotoStandControl(int id) {
        PhotoStandIntent newIntent = new PhotoStandIntent(context,PhotoStandControlActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a Context that is
        // not an Activity.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setPhotoStandWidgetInfo(mWidgetInfo);
        context.startActivity(newIntent);
    }

    @SuppressWarnings("unused")
    private void startPhotoStandPreference(int id) {
        PhotoStandIntent newIntent = new PhotoStandIntent(context,PhotoStandPreferenceActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setPhotoStandWidgetInfo(mWidgetInfo);
        context.startActivity(newIntent);
    }

    /**
     * Requests are tested in a fixed order; a string that matches none of them returns null.
     */
    public Bundle requestFunction(String request,Bundle arg) {
        Bundle b = null ;

        if (request.equalsIgnoreCase(REQUEST_CHANGE_NEXTDATA)) {
            b = nextDataApi() ;
        } else if (request.equalsIgnoreCase(REQUEST_CHANGE_NOWDATA)) {
            b = nowDataApi() ;
        } else if (request.equalsIgnoreCase(REQUEST_CHANGE_PREVDATA)) {
            b = prevDataApi() ;
        } else if (request.equalsIgnoreCase(REQUEST_GET_IMAGE)) {
            b = getImageApi() ;
        } else if (request.equalsIgnoreCase(REQUEST_START_TIMER)) {
            b = startTimer() ;
        } else if (request.equalsIgnoreCase(REQUEST_STOP_TIMER)) {
            b = stopTimer() ;
        } else if (request.equalsIgnoreCase(REQUEST_CHANGE_PREFERENCE)) {
            b = changePreference(arg);
        }
        return b ;
    }

    // provide API plug-in
    private Bundle nowDataApi() {
        Bundle bundle = new Bundle() ;
        sendNowBC();
        // The image is read after the broadcast, so the reply names the image that was just sent.
        String img = mImageData.now() ;

        bundle.putString("REQUEST", REQUEST_CHANGE_NOWDATA);
        bundle.putString("IMAGE", img);
        return bundle ;
    }

    // provide API plug-in
    private Bundle nextDataApi() {
        Bundle bundle = new Bundle() ;
        sendNextBC();
        // Read after the step, so the reply reflects the list position that next() left.
        String img = mImageData.now() ;

        bundle.putString("REQUEST", REQUEST_CHANGE_NEXTDATA);
        bundle.putString("IMAGE", img);
        return bundle ;
    }

    // provide API plug-in
    private Bundle prevDataApi() {
        Bundle bundle = new Bundle() ;
        sendPrevBC();
        String img = mImageData.now() ;

        bundle.putString("REQUEST", REQUEST_CHANGE_PREVDATA);
        bundle.putString("IMAGE", img);
        return bundle ;
    }

    // provide API plug-in
    private Bundle getImageApi() {
        Bundle bundle = new Bundle() ;
        String img = mImageData.now() ;

        bundle.putString("REQUEST", REQUEST_GET_IMAGE);
        bundle.putString("IMAGE", img);
        return bundle ;
    }

    // provide API plug-in
    private Bundle startTimer() {
        Bundle bundle = new Bundle() ;

        // Through onPlay, a request made while the timer is already running changes nothing and
        // shows no toast.
        onPlay() ;

        String img = mImageData.now() ;

        bundle.putString("REQUEST", REQUEST_START_TIMER);
        bundle.putString("IMAGE", img);
        return bundle ;
    }

    // provide API plug-in
    private Bundle stopTimer() {
        Bundle bundle = new Bundle() ;

        // Through onStop, a request made while the timer is stopped changes nothing.
        onStop() ;
        String img = mImageData.now() ;

        bundle.putString("REQUEST", REQUEST_STOP_TIMER);
        bundle.putString("IMAGE", img);
        return bundle ;
    }

    // provide API plug-in
    private Bundle changePreference(Bundle arg) {

        // A null arg or an unrecognised key still falls through to the broadcast and reply below.
        if (arg != null) {

            String key = arg.getString("key");

            if (key.equals(context.getString(R.string.reffolder_key))) {
                String folder = mPhotoStandPref.getReffolder();
                // Rebuilding from the folder drops the saved path the constructor put at the top
                // and resets the position to whatever a new ImageData starts with.
                mImageData = new ImageData(folder);

                if (mPhotoStandPref.getRandom()) {
                    mImageData.createIndex(ImageData.PLAY_MODE.RANDOM);
                }

            } else if(key.equals(context.getString(R.string.random_key))) {

                // Only the index order is rebuilt here; the image list itself is kept.
                if (mPhotoStandPref.getRandom()) {
                    mImageData.createIndex(ImageData.PLAY_MODE.RANDOM);
                } else {
                    mImageData.createIndex(ImageData.PLAY_MODE.NOMAL);
                }
            }
        }

        Bundle bundle = new Bundle() ;
        sendNowBC();
        String img = mImageData.now() ;

        bundle.putString("REQUEST", REQUEST_CHANGE_PREFERENCE);
        bundle.putString("IMAGE", img);
        return bundle ;
    }
}
