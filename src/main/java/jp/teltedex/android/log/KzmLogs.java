/*
 * Writes one-line messages to the Android log and, while the file flag is on, appends them to a
 * UTF-8 text file in a folder on external storage. Each public level method builds its text with
 * makeMsg, which puts the caller's file and line in front and the caller's class and method after.
 * It then passes a copy tagged with the level to put. put creates the folder when needed, opens
 * and closes the file on every call, and adds a timestamp in front. The first write in a process
 * also adds a banner line, controlled by a shared static flag. Failures print a stack trace and
 * drop the message.
 */
package jp.teltedex.android.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Date;

public class KzmLogs {
	
	//ログ出力フラグ
	private static final boolean LOG_FILE_OUTPUT_FLG = true;
	
	//ログファイル出力先
	private static final String LOGDIR = Environment.getExternalStorageDirectory().getPath() + "/KzmLog/";
	
	//ログファイル名
	private static final String SDFILE = LOGDIR + "log.txt";
	
	//ブートフラグ
	private static boolean bootflg = true;
	
	//エラーログ出力
	public static void e(String text) {
		String tmp = makeMsg(text);
		Log.e("ERROR", tmp);
		if(LOG_FILE_OUTPUT_FLG) {
			put("[ERROR]"+tmp);
		}
	}
	
	//警告ログ出力
	public static void w(String text) {
		String tmp = makeMsg(text);
		Log.w("WARNING", tmp);
		if(LOG_FILE_OUTPUT_FLG) {
			put("[WARNING]" + tmp);
		}
	}
	
		//情報ログ出力
	public static void i(String text) {
		String tmp = makeMsg(text);
		Log.i("INFO", tmp);
		if(LOG_FILE_OUTPUT_FLG) {
			put("[INFO]" + tmp);
		}
	}
	
		//デバッグログ出力
	public static void d(String text) {
		String tmp = makeMsg(text);
		Log.d("DEBUG", tmp);
		if(LOG_FILE_OUTPUT_FLG) {
			put("[DEBUG]" + tmp);
		}
	}
	
	//詳細ログ出力
	public static void v(String text) {
		String tmp = makeMsg(text);
		Log.v("VERBOSE", tmp);
		if(LOG_FILE_OUTPUT_FLG) {
			put("[VERBOSE]" + tmp);
		}
	}
	
	//開始ログ出力
	public static void startTag()
	{
		String tmp = makeMsg("START");
		// Goes to logcat at verbose priority under the INFO tag, while the file copy is marked
		// [INFO].
		Log.v("INFO",tmp);
		if(LOG_FILE_OUTPUT_FLG) {
			put("[INFO]" + tmp);
		}
		
	}
	
	//終了ログ出力
	public static void endTag()
	{
		String tmp = makeMsg("END");
		Log.v("INFO",tmp);
		if(LOG_FILE_OUTPUT_FLG) {
			put("[INFO]" + tmp);
		}
	}
	
	//ログ出力文字列生成
	private static String makeMsg(String text) {
		StackTraceElement[] ste = new Throwable().getStackTrace();
		String s = "(" + ste[2].getFileName() + ":" + ste[2].getLineNumber() + ") "
				              + text
				              + "[ " + ste[2].getClassName() + "." + ste[2].getMethodName() + "] ";

		return s;
	}
	
	//LOGファイルに出力文字列をログ出力
	private static void put(String put){
		BufferedWriter bw;

		try {
			try {
				// Runs before the file is opened so a missing folder is created first; a path that
				// exists but is not a directory ends this write.
				makeDir(LOGDIR);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// true opens in append mode, so earlier entries are kept.
			FileOutputStream file = new FileOutputStream(SDFILE,true);

			bw = new BufferedWriter(new OutputStreamWriter(file , "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		Date now = new Date();
		try {
			// A blank line plus the banner separates one process run from the next in the shared
			// file.
			if(bootflg){
				bw.newLine();
				bw.append("**********"
						+ (now.getYear() + 1900)
						+ "/"
						+ (now.getMonth() + 1)
						+ "/"
						+ now.getDate()
						+ " "
						+ now.getHours()
						+ ":"
						+ now.getMinutes()
						+ ":"
						+ now.getSeconds()
						+ "**********");
				bw.newLine();
				bootflg = false;
			}

			// Fields are not zero-padded, so hour 9, minute 5, second 3 is written as 9:5:3,
			// followed by a tab and the message.
			bw.append(
					new StringBuilder()
					.append(now.getYear() + 1900)
					.append("/")
					.append(now.getMonth()+1)
					.append("/")
					.append(now.getDate())
					.append(" ")
					.append(now.getHours())
					.append(":")
					.append(now.getMinutes())
					.append(":")
					.append(now.getSeconds())
					.append("\t")
					.append(put)
					.append("\n")
					.toString());

		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// Closing flushes the buffered text, and it runs even when the append failed.
			try {
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}

	/**
     * Make a directory.
     * @throws IOException If any problem occurred while making a directory.
     */
    private static boolean makeDir(String dirPath) throws IOException {
        // Yields true for an existing directory or a successful mkdirs and throws in every other
        // case, so callers never see false.
        File obj = new File(dirPath);

        boolean ret = false;
        if (obj.exists()) {
            if (obj.isDirectory()) {
                ret = true;
            }
            else {
                throw new IOException("Cannot create path. " +
                        dirPath + " already exists and " +
                        "is not a directory.");
            }
        }
        else {
            ret = obj.mkdirs();
            if (ret == false) {
                throw new IOException("File.mkdirs() failed.");
            }
        }
        return ret;
    }
	
}
