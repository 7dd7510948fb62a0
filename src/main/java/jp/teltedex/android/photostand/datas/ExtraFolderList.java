/*
 * Lists the direct children of one folder, which is external storage unless a path is given, and
 * splits them into subfolder paths and paths of files ending in ".jpg" or ".JPG". The constructor
 * and reserchDirectory both rebuild the two lists through SerchDirectory, and the getters return
 * those same live lists.
 */
package jp.teltedex.android.photostand.datas;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExtraFolderList {

	private List<String> dirList = new ArrayList<String>();
	private List<String> imgList = new ArrayList<String>();
	private String mBasePath;
	
	public ExtraFolderList(String path){
		if (path != null) mBasePath = path;
		else mBasePath = Environment.getExternalStorageDirectory().getPath();
		SerchDirectory(mBasePath);
	}
	
	/**
	 * A null path rescans the previous base path; returns the number of entries found.
	 */
	public int reserchDirectory(String path){
		int ret;
		
		if (path != null) mBasePath = path;
		ret = SerchDirectory(mBasePath);
		return ret;
	}
	
	private int SerchDirectory(String path) {
		File dirObj;
		File[] lst;
		
		dirList.clear();
		imgList.clear();
		if (path != null){
			dirObj = new File(path);
			lst = dirObj.listFiles();
			if (lst != null){
				for (int i=0; i<lst.length; i++){
					if (lst[i].isDirectory()){
						dirList.add(lst[i].getPath());
					} else if (lst[i].isFile()){
						if (lst[i].getName().endsWith(".jpg") || lst[i].getName().endsWith(".JPG")){
							imgList.add(lst[i].getPath());
						}
					}
				}
				// A folder that is missing or cannot be read leaves both lists empty and gives 0.
				return (dirList.size() + imgList.size());
			}
		}
		return 0;
	}
			
	public List<String> getDirectoryList(){
		return dirList;
	}
	
	public List<String> getImageList(){
		return imgList;
	}
	
	public int getObjectCount(){
		return (dirList.size() + imgList.size());
	}

	public String getBasePath(){
		return mBasePath;
	}
}
