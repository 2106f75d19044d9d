/*
 * Handles the registration and login results for RegisterPage on its thread. Each message first
 * dismisses any progress dialog still showing. Code 0 then opens a new progress dialog, closes
 * LoginPage and queues a login with the stored userName and password under page.pageIndex + 1.
 * Code 1 closes the register page, and codes -1, -2 and -3 show the "content" string as a Toast,
 * an alert dialog or a notice dialog.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class RegisterHandler extends Handler {

    final RegisterPage page;

    RegisterHandler(RegisterPage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);

        // The null check covers a message that arrives before any dialog was shown.
        if (page.progressDialog != null && page.progressDialog.isShowing()) {
            page.progressDialog.dismiss();
        }

        if (msg.what == 0) {
        	// Registration succeeded: log in with the new account right away
        	page.progressDialog = ProgressDialog.show(page, "", "正在登录中...");
            page.progressDialog.setCancelable(true);
            LoginPage.instance.finish();
            String request = XmlBuilder.buildLoginRequest(page.userName, page.password);
            // The index here differs from the page.pageIndex used for the registration request.
            DownloadManager.instance.addTask(AppConfig.sessionUrl, request, page.listener, page.pageIndex + 1);
        }
        else if (msg.what == 1) {
            page.finish();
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
