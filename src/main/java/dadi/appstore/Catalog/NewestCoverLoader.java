package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

/**
 * Background thread that gives second-list items their covers. Each cover comes from the cache if
 * it decodes; otherwise a download is queued.
 */
final class NewestCoverLoader extends Thread {
	final EbookChildPage page;
	
	NewestCoverLoader(EbookChildPage page) {
		super();
		this.page = page;
	}
	@Override
	public final void run() {
		super.run();

		// Walks from firstVisibleItem2 up to and including visibleItemCount2, and never past the end of
		// arrayList2.
		for (int k = this.page.firstVisibleItem2; k < this.page.arrayList2.size() ; k++) {
			if (k > this.page.visibleItemCount2)
				break;
			
			MessageRecord record = (MessageRecord) this.page.arrayList2.get(k);
			 
			 // use the cached cover if it decodes, otherwise queue a download
			 int n = record.time.indexOf("/", 8);
	         String fileName = "";
	         if (n >= 0)
	         {
	        	 fileName = record.time.substring(n + 1).replaceAll("/", "_");
	         	 String filePath = FileUtil.resolvePath("cache/" + fileName);
	         	 File file = new File(filePath);
	         	 if (file.exists())
	         	 {
	         		 Bitmap bmpIcon = BitmapFactory.decodeFile(filePath);
	         		 if(bmpIcon != null)
	         		 {
	         			record.avatar = bmpIcon;
	
	         			this.page.adapter2.setLogo(bmpIcon, k);
	                    // Message 31 makes the handler refresh adapter2 on the UI thread. The
	                    // continue then skips the download.
	                    Message msg = new Message();
	                    msg.what = 31;
	                    this.page.handler.sendMessage(msg);
	                   	continue;
	         		 }
	         		 else
	         		 {
	         			 // A cached file that does not decode is deleted, so the download below
	         			 // replaces it.
	         			 file.delete();
	         		 }
	         	 }
	         }
	         
	         // The request id is k + 10001 + pageIndex. For example, k 3 and pageIndex 0 give 10004.
	         DownloadManager.instance.addDownload(record.time, EbookChildPage.instance, k + 10001 + this.page.pageIndex, fileName, "cache");
		}
	}
}
