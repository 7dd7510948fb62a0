/*
 * Scans a base folder, which is external storage unless a path is given, for JPEG file paths and
 * subfolders, stopping at 100 images. getImgList looks at direct children only, and getAllImgList
 * walks the tree breadth-first. Both clear and refill the same lists, log each image path and
 * return the image list.
 */
package jp.teltedex.android.photostand.datas;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.teltedex.android.log.KzmLogs;

public class SDMgr {
	
	private List<String> dirList = new ArrayList<String>();
	private List<String> imgList = new ArrayList<String>();
	private File file = null;
	
	public SDMgr(){
		file = Environment.getExternalStorageDirectory();
		Environment.getRootDirectory();
	}
	
	public SDMgr(String path){
		file = new File(path);
		// A missing folder is created, so the scans start from an existing folder when creation
		// succeeds.
		if (!file.exists()){
			file.mkdirs();
		}
	}
	
	public List<String> getImgList(){
		getThisList(file);
		for (String img:imgList) {
			KzmLogs.d(img);
		}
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
		return (file!=null);
	}
	
    /**
     * パス(ファイル・ディレクトリ)のリストをサブディレクトリも含めて取得する(最大100件)
     * @param _file 起点のディレクトリ
     */
    private void getAllList(File _file) {
        try {
        	dirList.clear();
        	imgList.clear();
        	dirList.add(_file.getPath());
        	// dirList doubles as the queue of folders still to visit: it starts with the root, and
        	// new subfolders are appended behind it.
        	outer: for(int m=0; dirList.size()>m; m++){
				File subDir = new File(dirList.get(m));
				String[] subFileName = subDir.list();
				// 読み込めないディレクトリは飛ばす
				if (subFileName == null) continue;
				for (int n = 0; subFileName.length > n; n++) {
					File subFile = new File(subDir.getPath() + "/"
							+ subFileName[n]);
					if (subFile.isDirectory()) {
						dirList.add(subDir.getPath() + "/" + subFileName[n]);
					} else {
						// Names ending in jpg, jpeg or JPG count, with no check for a dot before
						// them.
						if ((subFile.getName().endsWith("jpg"))
								|| (subFile.getName().endsWith("jpeg"))
								|| (subFile.getName().endsWith("JPG"))) {
							imgList.add(subDir.getPath() + "/"
									+ subFileName[n]);
						}
					}
					// The count is checked after every entry, so the walk ends at once when the
					// 100th image is added, and later folders are left unvisited.
					if (imgList.size() >= 100) break outer;
				}
		    }
        } catch (Exception e) {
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
            	lstloop: for (String str:lst){
            		subObj = new File(_file.getPath() + "/" + str);
            		if (subObj.isDirectory()){
            			dirList.add(subObj.getPath());
            		} else {
               			if ((subObj.getName().endsWith(".jpg")) || (subObj.getName().endsWith(".JPG")) || (subObj.getName().endsWith(".jpeg"))) imgList.add(subObj.getPath());
               			// Only checked after a file, since folders never raise the count.
               			if (imgList.size() >= 100) break lstloop;
            		}
            	}
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
