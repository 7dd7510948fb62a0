/*
 * Scans a base folder, which is external storage unless a path is given, for subfolders and JPEG
 * file paths. getImgList and getDirList list only the direct children via getThisList,
 * getAllImgList walks the whole tree via getAllList, and each logs its result. Both scans clear
 * and refill the same two lists, so the returned references change content on the next scan.
 */
package jp.teltedex.android.photostand.datas;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.teltedex.android.log.KzmLogs;

public class FolderListSDMgr {

	private List<String> dirList = new ArrayList<String>();
	private List<String> imgList = new ArrayList<String>();
	private File file = null;
	
	public FolderListSDMgr(){
		file = Environment.getExternalStorageDirectory();
	}
	
	public FolderListSDMgr(String path){
		file = new File(path);
	}
	
	/**
	 * Each listing clears both lists first, so a call gives each entry once.
	 */
	public List<String> getImgList(){
		getThisList(file);
		for (String img:imgList) {
			KzmLogs.d(img);
		}
		return imgList;
	}

	public List<String> getDirList(){
		getThisList(file);
		for (String dir:dirList) {
			KzmLogs.d(dir);
		}
		return dirList;
	}

	/**
	 * Does no scan: returns whatever image list the last listing call left.
	 */
	public List<String> getDirPicList(){
		return imgList;
	}
	
	public List<String> getAllImgList(){
		getAllList(file);
		for (String img:imgList) {
			KzmLogs.d(img);
		}
		return imgList;
	}
	
	public boolean setPath(String path){
		file = new File(path);
		// new File never yields null, so this returns true whenever it returns.
		return (file!=null);
	}
	
    /**
     * パス(ファイル・ディレクトリ)のリストをサブディレクトリも含めて取得する
     * @param _file 起点のディレクトリ
     */
    private void getAllList(File _file) {
        try {
        	dirList.clear();
        	imgList.clear();
        	// dirList serves as a breadth-first queue: the root goes in first, and each subfolder
        	// found is appended and visited later when m reaches it. For root /a holding b/ and
        	// x.jpg, the pass at m=0 adds /a/b and /a/x.jpg, then m=1 lists /a/b.
        	dirList.add(_file.getPath());
            for(int m=0; dirList.size()>m; m++){
            	File subDir = new File(dirList.get(m));
                String[] subFileName = subDir.list();
                // 読み込めないディレクトリは飛ばす
                if (subFileName == null) continue;
              	for(int n=0; subFileName.length>n; n++){
              		File subFile = new File(subDir.getPath() + "/" + subFileName[n]);
              		if(subFile.isDirectory()){
        				dirList.add(subDir.getPath() + "/" + subFileName[n]);
              		} else {
              			// The test has no leading dot, so any name ending in jpg or JPG counts.
              			if ((subFile.getName().endsWith("jpg")) || (subFile.getName().endsWith("JPG"))){
              				imgList.add(subDir.getPath() + "/" + subFileName[n]);
        				}
              		}
               	}
            }
        } catch (Exception e) {
        	// On an exception the lists keep whatever was gathered before it.
        	e.printStackTrace();
        }
    }
    
    private void getThisList(File _file){
    	try {
    		File subObj;
    		dirList.clear();
    		imgList.clear();
    		
            String[] lst = _file.list();
            if (lst != null){
            	for (String str:lst){
            		subObj = new File(_file.getPath() + "/" + str);
            		if (subObj.isDirectory()){
            			dirList.add(subObj.getPath());
            		} else {
            			if ((subObj.getName().endsWith(".jpg")) || (subObj.getName().endsWith(".JPG"))) imgList.add(subObj.getPath());
            		}
            	}
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
	
}
