/*
 * Handles the reply to the account lookup sent by ResetPs0SubmitListener. Each message first
 * dismisses any progress dialog still showing. On code 0 the handler reads the recovery options
 * held in AppConfig: if mobile, email or qq is set it opens ResetPs1, and if none is set it opens
 * ResetPs01. Codes -1, -2 and -3 show the "content" string as a Toast, an alert dialog or a notice
 * dialog.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class ResetPs0Handler extends Handler {

    final ResetPs0 page;

    ResetPs0Handler(ResetPs0 page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (page.progressDialog != null && page.progressDialog.isShowing()) {
            page.progressDialog.dismiss();
        }
        if (msg.what == 0) {
            // Any bound recovery option leads to the verification choice page
            boolean bn = false;
            // Each check treats null and empty the same way. For example, an empty mobile, a set
            // email and a null qq still give bn = true.
            if (AppConfig.mobile != null && AppConfig.mobile.length() > 0)
                bn = true;
            if (AppConfig.email != null && AppConfig.email.length() > 0)
                bn = true;
            if (AppConfig.qq != null && AppConfig.qq.length() > 0)
                bn = true;
            // Both branches finish this page after starting the next one, so Back does not return
            // to the account entry.
            if (bn) {
            	Intent intent = new Intent();
				intent.setClass(page, ResetPs1.class);
	            page.startActivity(intent);
				page.finish();
            }
            else {
            	Intent intent = new Intent();
				intent.setClass(page, ResetPs01.class);
	            page.startActivity(intent);
				page.finish();
            }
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
