/*
 * Background thread that fills in an icon for every category on the game page. Each entry's date
 * value yields a cache file name. A cached file is decoded and set directly, then what 3 is sent
 * so the list redraws on the handler's thread; otherwise a download is queued with
 * GamePage.instance.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.PhotoInfo;
import dadi.aouu.util.FileUtil;

final class GamePageIconLoader extends Thread {
	GamePageIconLoader(GamePage gamepage) {
		super();
		page = gamepage;
	}

	// Uses a cached icon when one exists, otherwise queues its download.
	@Override
	public final void run() {
		super.run();
		for (int i = 0; i < page.categories.size(); i++) {
			PhotoInfo photoinfo = (PhotoInfo) page.categories.get(i);
			String s = "";
			// The slash search starts at index 8: abcdefgh/x/y.png has its slash at 8 and gives
			// x_y.png. With no slash there, the name stays empty.
			int j = photoinfo.date.indexOf("/", 8);
			if (j >= 0) {
				String s1 = photoinfo.date.substring(j + 1).replaceAll("/", "_");
				String s2 = FileUtil.resolvePath((new StringBuilder("cache/"))
						.append(s1).toString());
				File file = new File(s2);
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(s2);
					photoinfo.thumbnail = bitmap;
					page.categoryAdapter.setLogo(photoinfo.thumbnail, i);
					Log.i("XXXXXXX", (new StringBuilder("01 SetIconBmp="))
							.append(bitmap != null).toString());
					android.os.Message message = new android.os.Message();
					message.what = 3;
					page.handler.sendMessage(message);
					continue;
				}
				s = s1;
			}
			DownloadManager downloadmanager = DownloadManager.instance;
			GamePage gamepage = GamePage.instance;
			// The download id is position plus 6 plus pageIndex, so position 2 with pageIndex 0
			// gives 8.
			int k = (i + 6) + page.pageIndex;
			downloadmanager.addDownload(photoinfo.date, gamepage, k, s,
					"cache");
		}
	}

	final GamePage page;
}
