/*
 * A background thread that loads icons for rows page.firstVisible through page.lastVisible. Each
 * icon URL in record.time becomes a cache file name. A decodable cached file is used and code 3 is
 * posted for a redraw. Otherwise a download into "cache" is queued with TopPage.instance as
 * listener.
 */
package dadi.aouu.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

import java.io.File;

final class TopPageImageLoader extends Thread {
	final TopPage page;
	
	TopPageImageLoader(TopPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void run() {
		super.run();
		for (int i = page.firstVisible; i < page.items.size()
				&& i <= page.lastVisible; i++) {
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
						// An existing file that won't decode is deleted so the queued download can
						// rewrite it.
						file.delete();
					}
				}
			}
			// Type i + 6 + pageIndex is decoded back to row i in TopPage.onData; an empty tmpName
			// is still passed when no slash was found.
			DownloadManager.instance.addDownload(record.time,
					TopPage.instance, i + 6
							+ page.pageIndex, tmpName,
					"cache");
		}
	}
}
