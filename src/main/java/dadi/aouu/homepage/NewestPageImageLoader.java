/*
 * A background thread that fills icons for rows page.pageNumber through page.pageIndex4. For each
 * record it derives a cache file name from the icon URL in record.time. If that file exists and
 * decodes, the bitmap is used and code 3 is posted so the handler redraws on the UI thread.
 * Otherwise a download into the cache folder is queued with NewestPage.instance as listener.
 */
package dadi.aouu.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

import java.io.File;

final class NewestPageImageLoader extends Thread {
	final NewestPage page;

	NewestPageImageLoader(NewestPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void run() {
		super.run();
		int i;
		for (i = page.pageNumber; i < page.items.size()
				&& i <= page.pageIndex4; i++) {
			MessageRecord record = (MessageRecord) page.items.get(i);
			int temIndex = record.time.indexOf("/", 8);
			// If no slash is found, tmpName stays empty and the download below is still queued
			// under that name.
			String tmpName = "";
			if (temIndex >= 0) {
				tmpName = record.time.substring(temIndex + 1);
				tmpName = tmpName.replaceAll("/", "_");
				String existName = FileUtil.resolvePath("cache/" + tmpName);
				File file = new File(existName);
				if (file.exists()) {
					Bitmap tempImage = BitmapFactory.decodeFile(existName);
					if (tempImage != null) {
						record.avatar = tempImage;
						page.adapter.setLogo(tempImage, i);
						Message msg = new Message();
						msg.what = 3;
						page.handler.sendMessage(msg);
						continue;
					} else {
						// A cached file that exists but won't decode is deleted so the download
						// below can write it again.
						file.delete();
					}
				}
			}
			// The task type encodes the row: type minus pageIndex minus 6 gives i back, the same
			// way TopPage.onData decodes it.
			DownloadManager.instance.addDownload(record.time,
					NewestPage.instance, i + 6 + page.pageIndex, tmpName,
					"cache");
		}
	}
}
