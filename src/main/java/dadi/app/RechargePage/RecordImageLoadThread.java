/*
 * Loads the logo for each history item on a background thread. Each logo URL is mapped to a file
 * under "cache/". A cached file is decoded straight into the adapter. A missing one is queued for
 * download with the same name.
 */
package dadi.app.RechargePage;

import android.graphics.BitmapFactory;
import android.os.Message;

import java.io.File;

import dadi.aouu.util.FileUtil;
import dadi.aouu.model.RechargeItem;
import dadi.aouu.download2.DownloadManager;

final class RecordImageLoadThread extends Thread {

    final RecordPage recordPage;

    RecordImageLoadThread(final RecordPage recordPage1) {
        super();
        this.recordPage = recordPage1;
    }

    public final void run() {
        super.run();

        // size() is read on each pass, so items added while the thread runs are also visited.
        for (int position = 0; position < recordPage.historyItems.size(); ++position) {
            RechargeItem item = (RechargeItem) recordPage.historyItems.get(position);
            int index = item.logo.indexOf("/", 8);
            String name = "";
            if (index >= 0) {
                name = item.logo.substring(index + 1).replaceAll("/", "_");
                String filename = FileUtil.resolvePath(new StringBuilder("cache/").append(name).toString());
                File file = new File(filename);
                // Use the cached image when present, otherwise queue a download
                if (file.exists()) {
                    item.icon = BitmapFactory.decodeFile(filename);
                    recordPage.historyAdapter.setLogo(item.icon, position);
                    // Message 3 asks the handler to refresh the adapter on its own thread instead
                    // of this one.
                    Message message = new Message();
                    message.what = 3;
                    recordPage.handler.sendMessage(message);
                    continue;
                }
            }

            // This also runs when no "/" was found, with an empty name. The download id is
            // position + 6 + pageIndex, so position 0 on page 1 gives 7.
            DownloadManager.instance.addDownload(item.logo, RecordPage.instance, position + 6 + recordPage.pageIndex, name, "cache");
        }

    }
}
