/*
 * Handles the reply to a pay-password change on its thread. Each message first dismisses any
 * progress dialog still showing. Code 0 shows a short Toast, closes the page, sets
 * AppConfig.payPassFlag and asks an open SystemSetPsPage to request the pay password again. Codes
 * -1, -2 and -3 show the "content" string as a Toast, an alert dialog or a notice dialog.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class SetPayPasswordHandler extends Handler {

    final SetPayPasswordPage page;

    SetPayPasswordHandler(SetPayPasswordPage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);

        if (page.progressDialog != null && page.progressDialog.isShowing()) {
            page.progressDialog.dismiss();
        }

        if (msg.what == 0) {
            Toast.makeText(SetPayPasswordPage.instance, "密码设置成功", Toast.LENGTH_SHORT).show();
            page.finish();
            // The flag is set after finish is called, which only requests that the page close, so
            // this code still runs.
            AppConfig.payPassFlag = "0";
            // SystemSetPsPage.instance can be null, so it is checked before requestPayPassword is
            // called.
            if (SystemSetPsPage.instance != null)
            	SystemSetPsPage.instance.requestPayPassword();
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
