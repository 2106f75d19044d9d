/*
 * A background thread that loads icons for rows page.totalCount through page.itemCount of the
 * recommend list. Each record's icon URL in record.time is turned into a cache file name. A
 * decodable cached file is used directly, followed by code 3 for a redraw. Otherwise a download
 * into "cache" is queued with RecommendPage.instance as listener.
 */
package dadi.aouu.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

import java.io.File;

final class RecommendPageImageLoader extends Thread {
	final RecommendPage page;
	
	RecommendPageImageLoader(RecommendPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void run() {
		super.run();
		// While loading is set, RecommendPageScrollListener.onScroll records the visible range
		// into totalCount and itemCount.
		page.loading = true;
		for (int i = page.totalCount; i < page.items.size() && i <= page.itemCount; i++) {
			MessageRecord record = (MessageRecord) page.items
					.get(i);
			int temIndex = record.time.indexOf("/", 8);
			String tmpName = "";
			if (temIndex >= 0) {
				tmpName = record.time.substring(temIndex + 1);
				tmpName = tmpName.replaceAll("/", "_");
				String existName = FileUtil.resolvePath("cache/"
						+ tmpName);
				File file = new File(existName);
				if (file.exists()) {
					Bitmap tempImage = BitmapFactory
							.decodeFile(existName);
					if (tempImage != null) {
						record.avatar = tempImage;
						page.adapter.setLogo(tempImage, i);
						Message msg = new Message();
						msg.what = 3;
						page.handler.sendMessage(msg);
						continue;
					} else {
						// An existing file that won't decode is removed so the download can
						// replace it.
						file.delete();
					}
				}
			}
			// Type i + 6 + pageIndex lets the listener recover the row by subtracting pageIndex
			// and 6; an empty tmpName is still passed when no slash was found.
			DownloadManager.instance.addDownload(record.time,
					RecommendPage.instance, i + 6
							+ page.pageIndex, tmpName,
					"cache");
		}
	}
}
