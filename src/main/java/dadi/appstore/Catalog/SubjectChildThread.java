/*
 * Loads icons for every entry of page.items on a background thread. Each icon URL in record.time
 * maps to a cache file. A readable file becomes record.avatar and the adapter logo, with a code 3
 * redraw message to page.handler, while a missing or unreadable file leads to a download request.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

final class SubjectChildThread extends Thread {
	final SubjectChildPage page;

	SubjectChildThread(SubjectChildPage subjectChildPage) {
		super();
		this.page = subjectChildPage;
	}

	@Override
	public final void run() {
        super.run();
        for(int position = 0 ; position < page.items.size() ; position++) {
            MessageRecord record = (MessageRecord) page.items.get(position);
            int slashIndex = record.time.indexOf("/", 8);
            String fileName = "";
            if(slashIndex >= 0) {
                String path = record.time.substring(slashIndex + 1);
                fileName = path.replaceAll("/", "_");
                File cacheFile = new File(FileUtil.resolvePath("cache/" + fileName));
                if(cacheFile.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.resolvePath("cache/" + fileName));
                    if(bitmap != null) {
                        record.avatar = bitmap;
                        page.adapter.setLogo(bitmap, position);
                        Message message = new Message();
                        message.what = 3;
                        page.handler.sendMessage(message);
                        continue;
                    }
                    // unreadable cache file: remove it and download again
                    cacheFile.delete();
                }
            }

            // Reached whenever no cached bitmap was used, and with no slash the file name is
            // empty. The request id is position + 6 + pageIndex.
            DownloadManager.instance.addDownload(record.time, SubjectChildPage.instance, position + 6 + page.pageIndex, fileName, "cache");
        }
	}
}
