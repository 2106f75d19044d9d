/*
 * Turns result messages for SuggestAllPage into UI actions on the page's thread. Code 0 clears
 * loading and refreshes the list, and code 1 does nothing. Codes -1, -2 and -3 show the "content"
 * string as a Toast, as an alert dialog with a prefix and icon, or as a notice dialog.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class SuggestAllHandler extends Handler {

    final SuggestAllPage page;

    SuggestAllHandler(SuggestAllPage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Unlike the reset handlers, this one has no progress dialog to dismiss.
        if (msg.what == 0) {
        	page.loading = false;
        	page.refreshList();
        }
        else if (msg.what == 1) {
        }
        else if (msg.what == -1) {
            String content = msg.getData().getString("content");
            Toast.makeText(page, content, Toast.LENGTH_LONG).show();
        }
        else if (msg.what == -2) {
            String title = "温馨提示：" + msg.getData().getString("content");
            DialogHelper.showAlertDialog(page, title, R.drawable.info_icon);
        }
        else if (msg.what == -3) {

            String message = msg.getData().getString("content");
            DialogHelper.showNoticeDialog(page, message, "严重错误");
        }
    }
}
