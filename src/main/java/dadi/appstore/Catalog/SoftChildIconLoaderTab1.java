/*
 * Background thread for tab 1 icons of the soft child page. A decodable cached file is set on both
 * the record and the adapter, and what 30 then asks the handler to redraw. Otherwise a download is
 * queued through DownloadManager with SoftChildPage.instance.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

final class SoftChildIconLoaderTab1 extends Thread {
	SoftChildIconLoaderTab1(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	// Loads icons of the visible range from cache; unreadable cache files are
	// deleted and downloaded again.
	@Override
	public final void run() {
		super.run();
		// Covers positions firstVisibleItem through firstVisibleCount inclusive.
		for (int i = page.firstVisibleItem; i < page.firstItems.size()
				&& i <= page.firstVisibleCount; i++) {
			MessageRecord messagerecord = (MessageRecord) page.firstItems
					.get(i);
			String s = "";
			// The name comes from the time value with the slash search starting at index 8, so
			// abcdefgh/x/y.png gives x_y.png; with no slash there, the name stays empty.
			int j = messagerecord.time.indexOf("/", 8);
			if (j >= 0) {
				String s1 = messagerecord.time.substring(j + 1).replaceAll("/",
						"_");
				s = s1;
				String s2 = FileUtil.resolvePath((new StringBuilder("cache/"))
						.append(s).toString());
				File file = new File(s2);
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(s2);
					if (bitmap != null) {
						messagerecord.avatar = bitmap;
						page.firstAdapter.setLogo(bitmap, i);
						android.os.Message message = new android.os.Message();
						message.what = 30;
						page.handler.sendMessage(message);
						continue;
					}
					file.delete();
				}
			}
			DownloadManager downloadmanager = DownloadManager.instance;
			String s3 = messagerecord.time;
			SoftChildPage softchildpage = SoftChildPage.instance;
			// The offset is 6 here, 10001 for tab 2 and 20001 for tab 3, so tab 1 position 3 with
			// pageIndex 0 gives 9.
			int k = (i + 6) + page.pageIndex;
			downloadmanager.addDownload(s3, softchildpage, k, s, "cache");
		}
	}

	final SoftChildPage page;
}
