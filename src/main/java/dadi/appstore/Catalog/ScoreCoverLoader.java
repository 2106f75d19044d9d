package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

/**
 * Background thread that gives third-list items their covers. Each cover comes from the cache if
 * it decodes; otherwise a download is queued.
 */
final class ScoreCoverLoader extends Thread {
	final EbookChildPage page;
	
	ScoreCoverLoader(EbookChildPage page) {
		super();
		this.page = page;
	}
	@Override
	public final void run() {
		super.run();

		// Walks from firstVisibleItem3 up to and including visibleItemCount3, and never past the end of
		// arrayList3.
		for (int k = this.page.firstVisibleItem3; k < this.page.arrayList3.size() ; k++) {
			if (k > this.page.visibleItemCount3)
				break;
			
			MessageRecord record = (MessageRecord) this.page.arrayList3.get(k);
			 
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
	
	         			this.page.adapter3.setLogo(bmpIcon, k);
	                    // Message 32 makes the handler refresh adapter3 on the UI thread.
	                    Message msg = new Message();
	                    msg.what = 32;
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
	         
	         // The request id is k + 20001 + pageIndex, which keeps it apart from the second list's
	         // k + 10001 range.
	         DownloadManager.instance.addDownload(record.time, EbookChildPage.instance, k + 20001 + this.page.pageIndex, fileName, "cache");
		}
	}
}
