/*
 * Background thread that sets a cover for every entry in EbookPage's list. For each PhotoInfo, a
 * cache file name is taken from its date field. A cached file is decoded and set as the adapter
 * logo, then message 3 asks the UI thread to refresh. Otherwise a download is queued with request
 * id k + 6 + pageIndex.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.PhotoInfo;
import dadi.aouu.util.FileUtil;

final class EbookCoverLoader extends Thread {
	final EbookPage page;
	
	EbookCoverLoader(EbookPage page) {
		super();
		this.page = page;
	}
	@Override
	public final void run() {
		super.run();

		for (int k = 0; k < this.page.arrayList.size(); k++) {
			 PhotoInfo photoInfo = (PhotoInfo) this.page.arrayList.get(k);
			 
			 // use the cached cover if present, otherwise queue a download
			 int n = photoInfo.date.indexOf("/", 8);
	         String fileName = "";
	         if (n >= 0)
	         {
	        	 fileName = photoInfo.date.substring(n + 1).replaceAll("/", "_");
	         	 String filePath = FileUtil.resolvePath("cache/" + fileName);
	         	 File file = new File(filePath);
	         	 if (file.exists())
	         	 {
	         		 Bitmap bitmap = BitmapFactory.decodeFile(filePath);
	         		 photoInfo.thumbnail = bitmap;
	
	         		 this.page.adapter.setLogo(bitmap, k);
	                 Message msg = new Message();
	                 // Message 3 makes EbookPageHandler refresh adapter.
	                 msg.what = 3;
	                 this.page.handler.sendMessage(msg);
	                 continue;
	         	 }
	         }
	         
	         DownloadManager.instance.addDownload(photoInfo.date, EbookPage.instance, k + 6 + this.page.pageIndex, fileName, "cache");
		}
	}
}
