/*
 * Applies network and download results to RecordPage on the handler's thread. The branch is chosen
 * by message code. It appends history or ubi records, sets downloaded logos and refreshes the
 * adapter. It also releases the guard flags that the clear buttons and scroll listeners set before
 * sending a request.
 */
package dadi.app.RechargePage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.uiitem.DialogHelper;

final class RecordPageHandler extends Handler {

    final RecordPage recordPage;

    RecordPageHandler(final RecordPage recordPage1) {
        super();
        this.recordPage = recordPage1;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            // Message 0 releases the loading and refreshing guards, activated or not.
            recordPage.loading = false;
            recordPage.refreshing = false;
            // When activated, the new history rows are appended and the user's name is shown on
            // this page. The name also goes to PaymentPage.instance, which must already exist.
            if (AppSettings.instance.activated) {
                recordPage.appendHistoryRecords();
                AppConfig.recordLoaded = true;
                recordPage.nameText.setText(AppSettings.instance.getActivatedName());
                PaymentPage.instance.nameText.setText(AppSettings.instance.getActivatedName());
            } else {
                AppConfig.recordLoaded = false;
            }
        } else if (message.what == 1) {
            Toast.makeText(recordPage, "冲正成功", Toast.LENGTH_SHORT).show();
        } else if (message.what == 2) {
            Bundle bundle = message.getData();
            int id = bundle.getInt("id");
            bundle.getInt("mode");
            String filename = bundle.getString("filename");
            // The upper bound includes getCount, so with 5 rows an id of 5 is still passed to
            // setLogo.
            if (id >= 0 && id <= recordPage.historyAdapter.getCount()) {
                Bitmap bitmap = BitmapFactory.decodeFile(filename);
                recordPage.historyAdapter.setLogo(bitmap, id);
            }

            // The list is only redrawn while the page is active. The logo is stored either way.
            if (recordPage.active) {
                recordPage.historyAdapter.notifyDataSetChanged();
            }
        } else if (message.what == 3) {
            recordPage.historyAdapter.notifyDataSetChanged();
        } else if (message.what == 4) {
            // This clears ready, hasMoreHistory and dirty, so the ubi clear button and ubi
            // scrolling can send again.
            recordPage.ready = false;
            recordPage.hasMoreHistory = false;
            recordPage.dirty = false;
            recordPage.appendUbiRecords();
        } else if (message.what != 5 && message.what != 6) {
            if (message.what == -1) {
                RecordPage page = recordPage;
                (page).hasMoreHistory = false;
                recordPage.loading = false;
                String content = message.getData().getString("content");
                Toast.makeText(recordPage, content, Toast.LENGTH_LONG).show();
            } else if (message.what != -2 && message.what == -3) {
                recordPage.hasMoreHistory = false;
                recordPage.loading = false;
                String content = message.getData().getString("content");
                DialogHelper.showNoticeDialog(recordPage, content, "严重错误");
            }
        }
    }
}
