/*
 * Handles the reply to the new password sent from ResetPs3, on its thread. Each message first
 * dismisses any progress dialog still showing. Code 0 shows a success Toast and closes the page.
 * Codes -1, -2 and -3 show the "content" string as a Toast, an alert dialog or a notice dialog.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class ResetPs3Handler extends Handler {

    final ResetPs3 page;

    ResetPs3Handler(ResetPs3 page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);

        // The null check covers a message that arrives before any progress dialog exists.
        if (page.progressDialog != null && page.progressDialog.isShowing()) {
            page.progressDialog.dismiss();
        }

        if (msg.what == 0) 
        {
        	// The Toast names the login or pay password according to AppConfig.resetType, the same
        	// value that chose the request.
        	if (AppConfig.resetType == 0)
        	    Toast.makeText(page, "温馨提示：重置遨友登录密码成功", Toast.LENGTH_SHORT).show();
        	else
        	    Toast.makeText(page, "温馨提示：重置遨友支付密码成功", Toast.LENGTH_SHORT).show();
        	// The page is finished after either Toast. The Toast is shown before the page closes.
        	page.finish();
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
