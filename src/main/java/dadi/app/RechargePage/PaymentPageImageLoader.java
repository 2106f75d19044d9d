/*
 * Background thread that gives every album in AppConfig.noticeItems a cover for PaymentPage. A
 * readable cached file is decoded, set on the album and adapter, and announced with handler
 * message 3. Otherwise DownloadManager queues the title as a download with id i + 6 + pageIndex.
 */
package dadi.app.RechargePage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.Album;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;

final class PaymentPageImageLoader extends Thread {
	final PaymentPage page;

	/** 下载专辑封面图片，已缓存的直接读取 */
	PaymentPageImageLoader(PaymentPage page0) {
		page = page0;
	}

	@Override
	public final void run() {
		super.run();
		for (int i = 0; i < AppConfig.noticeItems.size(); i++) {
			try {
				Album album = AppConfig.noticeItems.get(i);
				String localFileName = "";
				int p = album.title.indexOf("/", 8);
				if (p >= 0) {
					localFileName = album.title.substring(p + 1).replaceAll(
							"/", "_");
					String albumFileName = FileUtil.resolvePath("cache/"
							+ localFileName);
					File F = new File(albumFileName);
					if (F.exists()) {
						Bitmap bitmap = BitmapFactory
								.decodeFile(albumFileName);
						if (bitmap != null) {
							album.cover = bitmap;
							page.payAdapter.setLogo(bitmap, i);
							Message msg = new Message();
							msg.what = 3;
							page.handler.sendMessage(msg);
							continue;
						} else {
							// A cached file that will not decode is deleted, so the download below
							// fetches it again.
							F.delete();
						}
					}
				}

				DownloadManager.instance.addDownload(album.title,
						PaymentPage.instance, i + 6 + page.pageIndex,
						localFileName, "cache");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
