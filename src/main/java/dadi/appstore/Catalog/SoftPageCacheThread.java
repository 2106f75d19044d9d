/*
 * Runs over every entry of page.categories on a background thread and turns each icon URL in
 * info.date into a cache file name. A cached file is decoded into info.thumbnail, handed to
 * categoryAdapter and followed by a code 3 message to page.handler. Otherwise a download is queued
 * for SoftPage.instance.
 */
package dadi.appstore.Catalog;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.PhotoInfo;
import dadi.aouu.util.FileUtil;

final class SoftPageCacheThread extends Thread {
	final SoftPage page;

	SoftPageCacheThread(SoftPage softPage) {
		super();
		this.page = softPage;
	}

	@Override
	public final void run() {
        super.run();
        for(int position = 0 ; position < page.categories.size() ; position++) {
            PhotoInfo info = (PhotoInfo)page.categories.get(position);
            int slashIndex = info.date.indexOf("/", 8);
            String fileName = "";
            if(slashIndex >= 0) {
                String path = info.date.substring(slashIndex + 1);
                fileName = path.replaceAll("/", "_");
                if(new File(FileUtil.resolvePath("cache/" + fileName)).exists()) {
                    info.thumbnail = BitmapFactory.decodeFile(FileUtil.resolvePath("cache/" + fileName));
                    // setLogo runs on this thread. Code 3 makes the handler redraw on the UI
                    // thread.
                    page.categoryAdapter.setLogo(info.thumbnail, position);
                    Message message = new Message();
                    message.what = 3;
                    page.handler.sendMessage(message);
                    continue;
                }
            }

            // With no slash, fileName stays empty. The request id is position + 6 + pageIndex.
            DownloadManager.instance.addDownload(info.date, SoftPage.instance, position + 6 + page.pageIndex, fileName, "cache");
        }
	}
}
