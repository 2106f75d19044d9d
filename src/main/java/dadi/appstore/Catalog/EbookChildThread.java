package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

/**
 * Loads icons for arrayList1 within the window from firstVisibleItem1 to visibleItemCount1.
 */
final class EbookChildThread extends Thread {
	final EbookChildPage page;

	EbookChildThread(EbookChildPage ebookChildPage) {
		super();
		this.page = ebookChildPage;
	}

	@Override
	public final void run() {
		super.run();
		// The upper bound is inclusive. firstVisibleItem1 10 and visibleItemCount1 15 cover rows 10 through
		// 15, stopping early at the end of arrayList1.
		for(int position = this.page.firstVisibleItem1; position < this.page.arrayList1.size() && position <= this.page.visibleItemCount1; ++position) {
			MessageRecord record = (MessageRecord) this.page.arrayList1.get(position);
			int slashIndex = record.time.indexOf("/", 8);
			String fileName = "";
			if(slashIndex >= 0) {
				String path = record.time.substring(slashIndex + 1);
				fileName = path.replaceAll("/", "_");
				File cacheFile = new File(FileUtil.resolvePath("cache/" + fileName));
				if(cacheFile.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.resolvePath("cache/" + fileName));
					// A null bitmap means the file could not be read. It is deleted and the icon
					// is downloaded again.
					if(bitmap != null) {
						record.avatar = bitmap;
						this.page.adapter1.setLogo(bitmap, position);
						Message message = new Message();
						// Each cache hit posts code 30 so the redraw runs on the handler's thread.
						message.what = 30;
						this.page.handler.sendMessage(message);
						continue;
					}
					// unreadable cache file: remove it and download again
					cacheFile.delete();
				}
			}

			// The download id is position + 6 + pageIndex, e.g. position 10 on pageIndex 0 gives
			// 16.
			DownloadManager.instance.addDownload(record.time, EbookChildPage.instance, position + 6 + this.page.pageIndex, fileName, "cache");
		}
	}
}
