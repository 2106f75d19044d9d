package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

/**
 * Loads icons for firstItems within the window from pageCount to scrollPosition.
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
		// The upper bound is inclusive. pageCount 10 and scrollPosition 15 cover rows 10 through
		// 15, stopping early at the end of firstItems.
		for(int position = this.page.pageCount; position < this.page.firstItems.size() && position <= this.page.scrollPosition; ++position) {
			MessageRecord record = (MessageRecord) this.page.firstItems.get(position);
			int slashIndex = record.iconUrl.indexOf("/", 8);
			String fileName = "";
			if(slashIndex >= 0) {
				String path = record.iconUrl.substring(slashIndex + 1);
				fileName = path.replaceAll("/", "_");
				File cacheFile = new File(FileUtil.getFilePath("cache/" + fileName));
				if(cacheFile.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getFilePath("cache/" + fileName));
					// A null bitmap means the file could not be read. It is deleted and the icon
					// is downloaded again.
					if(bitmap != null) {
						record.avatar = bitmap;
						this.page.firstAdapter.setIcon(bitmap, position);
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
			DownloadManager.instance.addDownload(record.iconUrl, EbookChildPage.instance, position + 6 + this.page.pageIndex, fileName, "cache");
		}
	}
}
