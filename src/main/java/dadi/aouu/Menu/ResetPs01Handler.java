/*
 * Dispatches the results for ResetPs01 on its thread. Each message first dismisses any progress
 * dialog still showing. Code 0 then shows a short success Toast, code 1 does nothing, and codes
 * -1, -2 and -3 show the "content" string as a Toast, an alert dialog with a prefix and icon, or a
 * notice dialog.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class ResetPs01Handler extends Handler {

    final ResetPs01 page;

    ResetPs01Handler(ResetPs01 page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);

        // The null check covers a message that arrives before any progress dialog exists.
        if (page.progressDialog != null && page.progressDialog.isShowing()) {
            page.progressDialog.dismiss();
        }

        if (msg.what == 0) {
        	// The Toast uses the static ResetPs01.instance as its Context instead of page.
        	Toast.makeText(ResetPs01.instance, "密码修改成功", Toast.LENGTH_SHORT).show();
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
