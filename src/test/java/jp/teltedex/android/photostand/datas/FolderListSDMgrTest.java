/*
 * Checks that a folder listing counts each photo and subfolder once, even when asked twice, for
 * both FolderListSDMgr and SDMgr.
 */
package jp.teltedex.android.photostand.datas;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.teltedex.android.photostand2.WidgetHost;

@RunWith(RobolectricTestRunner.class)
public class FolderListSDMgrTest {

	@Test
	public void listingAgainGivesEachFolderAndPhotoOnce() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "album");
		WidgetHost.writeJpeg(dir, "a.jpg", 0xffff0000, 8, 8);
		WidgetHost.writeJpeg(dir, "b.JPG", 0xff00ff00, 8, 8);
		WidgetHost.writeJpeg(new File(dir, "sub"), "c.jpg", 0xff0000ff, 8, 8);

		FolderListSDMgr folder = new FolderListSDMgr(dir.getPath());
		// b.JPG counts alongside a.jpg, so the extension match ignores case; c.jpg in sub appears
		// only in the all-images list.
		assertEquals(2, folder.getImgList().size());
		assertEquals(2, folder.getImgList().size());
		assertEquals(1, folder.getDirList().size());
		assertEquals(3, folder.getAllImgList().size());

		SDMgr sd = new SDMgr(dir.getPath());
		sd.getAllImgList();
		// The first call's result is discarded, and the second must still give three, not six.
		assertEquals(3, sd.getAllImgList().size());
	}
}
