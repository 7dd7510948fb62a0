/*
 * Keeps an endless, wrapping cursor over the JPEG paths found below one folder. The constructor
 * scans the folder with SDMgr, then createIndex builds indexList, a play order of positions into
 * imgList, either in sequence or shuffled. next, prev and now read through that order, and
 * current_index, next_index and prev_index are positions in indexList, not in imgList.
 */
package jp.teltedex.android.photostand.datas;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jp.teltedex.android.log.KzmLogs;

//イメージリスト処理
public class ImageData implements Iterator<String>{
	
	public enum PLAY_MODE {
		NOMAL,
		RANDOM
	}
	
	private int[] indexList;
	private int current_index = 0;
	private int next_index = 0;
	private int prev_index = 0;

	private SDMgr sd = null;
	private List<String> imgList = null;
	
	public ImageData(String path){
		sd = new SDMgr(path);
		imgList = sd.getAllImgList();
		createIndex(PLAY_MODE.NOMAL);
	}
	
	@Override
	public boolean hasNext(){
		boolean result = false;
		
		if (indexList.length > 0) result = true;
		
		return result;
	}
	
	//次の画像を返す
	@Override
	public String next() {
		String img = "";
		if (indexList.length > 0){
			// With three images and current 0, next 1, prev 2, this returns the image at order
			// slot 1 and leaves prev 0, current 1, next 2. Reading slot 2 afterwards wraps next
			// back to 0.
			img = imgList.get(indexList[next_index]);
			prev_index = current_index;
			current_index = next_index;
			KzmLogs.d("current_index=" + current_index);
			KzmLogs.d("index=" + next_index);
			++next_index;
			KzmLogs.d("index=" + next_index);
			KzmLogs.d("indexList.length=" + indexList.length);
			next_index %= indexList.length;
			KzmLogs.d("index=" + next_index);
		}
		return img;
	}

	//前の画像を返す
	public String prev() {
		String img = "";
		if (indexList.length > 0){
			// Going back sets next to the old current, so a following next returns that same photo
			// again.
			img = imgList.get(indexList[prev_index]);
			next_index = current_index;
			current_index = prev_index;
			if (prev_index <= 0){
				prev_index = indexList.length - 1; 
			} else {
				--prev_index;
			}
		}
		return img;
	}
	
	//現在の画像を返す
	public String now() {
		String img = "";
		if (indexList.length > 0){
			img = imgList.get(indexList[current_index]);
		}
		return img;
	}

	@Override
	public void remove() {
		
	}

	public int now_index(){
		return current_index;
	}

	/**
	 * One-based position for display, or 0 when there is nothing to show.
	 */
	public int now_index_cnt(){
		int index = 0;
		if (indexList.length > 0){
			index = current_index + 1;
		}
		return index;
	}
	
	public int index_size(){
		int size = 0;
		if (imgList != null){
			size =imgList.size();
		} 
		return size;
	}
	
	public void addImageDataTop(String path){
		// Shifts every existing position up by one, so indexList points at the wrong photos until
		// createIndex runs again.
		imgList.add(0, path);
	}
	
	//イメージ用のインデックスを生成する。
	public void createIndex(ImageData.PLAY_MODE mode){
		if(imgList != null){
			indexList = new int[imgList.size()];
		}
		for (int idx = 0; idx < indexList.length; idx++){
			indexList[idx] = idx;
		}

		if (mode == ImageData.PLAY_MODE.RANDOM){
			makeRandom(indexList);
		}
		// next and prev start from the neighbours of the current photo, not from the photo itself.
		if (indexList.length > 0){
			next_index = (current_index + 1) % indexList.length;
			prev_index = (current_index + indexList.length - 1) % indexList.length;
		}
	}
	
	private void makeRandom(int[] idx) {
		Calendar calendar = Calendar.getInstance();
		int second = calendar.get(Calendar.SECOND);
		int ms = calendar.get(Calendar.MILLISECOND);
		// The seed comes only from the current second and millisecond, so it lies in 0 to 59999.
		long seed = second * 1000 + ms;
		KzmLogs.d("seed=" + seed);
		Random rand = new Random(seed);
		ArrayList<Integer> tempList = new ArrayList<Integer>(indexList.length);
		for (int i=0; i < indexList.length; i++){
			tempList.add(indexList[i]);
		}
		Collections.shuffle(tempList, rand);
		for (int no=0; no<idx.length; no++){
			idx[no] = tempList.get(no);
		}
	}
		
}
