/*
 * Maps a frame number to a frame drawable, a background drawable and a display name, using two
 * parallel tables indexed by that number. Every lookup first replaces a number of 8 or more with
 * FRAME_NONE, so out-of-range keys fall back to the plain entry. The String overloads parse the
 * key with Integer.valueOf first, which throws NumberFormatException for text that is not a
 * number.
 */
package jp.teltedex.android.photostand.frame;

import com.obnovex.android.ms.R;

public class PhotoStandData {
	private static final int FRAME_MAX = 8;
	public static final int FRAME_ZERO = 0;
	public static final int FRAME_NONE = 1;
	public static final int FRAME_AQUA = 2;
	public static final int FRAME_GOLD = 3;
	public static final int FRAME_GRAY = 4;
	public static final int FRAME_PINK = 5;
	public static final int FRAME_WHITE = 6;
	public static final int FRAME_TRICO = 7;
	
	private static final int FRAME = 0;
	private static final int BACKGROUND = 1;
	
	private static final String [] Names = {
		"" ,            							/* 0 */
		"Non Frame" ,    /* 1 */
		"Aqua Blue" ,    /* 2 */
		"Chanmpagne Gold" ,        /* 3 */
		"Dark Gray" ,       /* 4 */
		"Milky Pink" ,      /* 5 */
		"Snow White" ,      /* 6 */
		"Marine Tricolore" ,    /* 7 */
		"" ,            /* 8 */
	};

	/**
	 * Each row holds {frame drawable, background drawable} for the frame number equal to its
	 * index, and the FRAME and BACKGROUND constants pick the column. Rows 0 and 8 hold 0 instead
	 * of a resource.
	 */
	private static final  int[][] IDs = new int[][] { //	new int[] {frame, background},
		new int[] {0, 0},
		new int[] {R.drawable.nashi,  R.drawable.nashi},
		new int[] {R.drawable.frame_aqua_blue,  R.drawable.back_board},
		new int[] {R.drawable.frame_champagne_gold,  R.drawable.back_board},
		new int[] {R.drawable.frame_dark_gray,  R.drawable.back_board},
		new int[] {R.drawable.frame_milky_pink,  R.drawable.wback_board},
		new int[] {R.drawable.frame_snow_white,  R.drawable.back_board},
		new int[] {R.drawable.frame_tricorol,  R.drawable.wback_board},
		new int[] {0, 0}
		};
	
	
	/**
	 * For example, getFrameID(9) is clamped to 1 and returns R.drawable.nashi.
	 */
	public static int getFrameID(int no) {
		if (no >= FRAME_MAX) {
			no = FRAME_NONE;
		}
		
		return IDs[no][FRAME];
	}
	
	public static int getFrameID(String no) {
		int frameKey = Integer.valueOf(no);
		if (frameKey >= FRAME_MAX) {
			frameKey = FRAME_NONE;
		}
		
		return IDs[frameKey][FRAME];
	}
	
	public static int getBackGround(int no) {
		if (no >= FRAME_MAX) {
			no = FRAME_NONE;
		}
		
		return IDs[no][BACKGROUND];
	}
	
	public static int getBackGround(String no) {
		int frameKey = Integer.valueOf(no);
		if (frameKey >= FRAME_MAX) {
			frameKey = FRAME_NONE;
		}
		
		return IDs[frameKey][BACKGROUND];
	}
	
	public static String getFrameName(int no) {
		if (no >= FRAME_MAX) {
			no = FRAME_NONE;
		}
		
		return Names[no];
	}

}
