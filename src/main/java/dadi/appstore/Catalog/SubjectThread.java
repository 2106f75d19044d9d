/*
 * Walks every entry of page.items on a background thread. When a cached icon file exists and
 * decodes, it fills info.thumbnail, sets the adapter logo and posts code 3 to page.handler.
 */
package dadi.appstore.Catalog;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.PhotoInfo;
import dadi.aouu.util.FileUtil;

final class SubjectThread extends Thread {
	final SubjectPage page;

	SubjectThread(SubjectPage subjectPage) {
		super();
		this.page = subjectPage;
	}

	@Override
	public final void run() {
        super.run();
        for(int position = 0 ; position < page.items.size() ; position++) {
            PhotoInfo info = (PhotoInfo)page.items.get(position);
            // The cache name is the part of info.date after the first slash at or past index 8,
            // with slashes turned into underscores, so "a/b.png" becomes "a_b.png".
            int slashIndex = info.date.indexOf("/", 8);
            String fileName = "";
            if(slashIndex >= 0) {
                String path = info.date.substring(slashIndex + 1);
                fileName = path.replaceAll("/", "_");
                if(new File(FileUtil.resolvePath("cache/" + fileName)).exists()) {
                    info.thumbnail = BitmapFactory.decodeFile(FileUtil.resolvePath("cache/" + fileName));
                    if(info.thumbnail != null) {
                    page.adapter.setLogo(info.thumbnail, position);
                    Message message = new Message();
                    message.what = 3;
                    page.handler.sendMessage(message);
                    continue;
                    }
                }
            }

            // Also reached when decoding fails. The cache file is not removed, and info.thumbnail
            // stays null.
            DownloadManager.instance.addDownload(info.date, SubjectPage.instance, position + 6 + page.pageIndex, fileName, "cache");
        }
	}
}
