/*
 * Background thread for tab 2 icons of the soft child page. Each record's time value yields a
 * cache file name. A decodable cached file is set on the record and the adapter, and what 31 then
 * asks the handler to redraw; otherwise a download is queued with SoftChildPage.instance.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

/**
 * Background thread for tab 2 icons, covering positions secondVisibleItem through secondVisibleCount inclusive.
 */
final class SoftChildIconLoaderTab2 extends Thread {
	SoftChildIconLoaderTab2(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	@Override
	public final void run() {
		super.run();
		// The range fields are written by the scroll listener on the UI thread while this thread
		// runs, and the size check keeps the index inside secondItems.
		for (int i = page.secondVisibleItem; i < page.secondItems.size()
				&& i <= page.secondVisibleCount; i++) {
			MessageRecord messagerecord = (MessageRecord) page.secondItems
					.get(i);
			String s = "";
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
						page.secondAdapter.setLogo(bitmap, i);
						android.os.Message message = new android.os.Message();
						message.what = 31;
						page.handler.sendMessage(message);
						continue;
					}
					// A file that exists but fails to decode is deleted, and the download below is
					// queued for the same name.
					file.delete();
				}
			}
			DownloadManager downloadmanager = DownloadManager.instance;
			String s3 = messagerecord.time;
			SoftChildPage softchildpage = SoftChildPage.instance;
			// Example: position 3 with pageIndex 0 gives 10004, which stays apart from tab 1 ids
			// while position plus pageIndex is under 9995.
			int k = (i + 10001) + page.pageIndex;
			downloadmanager.addDownload(s3, softchildpage, k, s, "cache");
		}
	}

	final SoftChildPage page;
}
