/*
 * Submits the new password typed on ResetPs3. An empty field shows a Toast. Otherwise a cancelable
 * progress dialog is shown and one of two reset requests is queued, each carrying
 * AppConfig.account, an answer value held in AppConfig and the new password.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class ResetPs3SubmitListener implements View.OnClickListener {

    final ResetPs3 page;

    ResetPs3SubmitListener(ResetPs3 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
    	String testNumber = page.nameField.getText().toString();
        // The text is not trimmed, so a password made only of spaces passes and is sent.
        if (testNumber == null || testNumber.length() == 0)
            Toast.makeText(ResetPs2.instance, "新密码不能为空!", Toast.LENGTH_SHORT).show();
        else {
        	page.progressDialog = ProgressDialog.show(page, "", "正在提交请求...");
            page.progressDialog.setCancelable(true);
            // resetType 0 resets the login password, otherwise the pay password
            if (AppConfig.resetType == 0) {
	            // AppConfig.answer must hold its value before this page submits, because it is
	            // sent as read here.
	            String request = XmlBuilder.buildModPassword(AppConfig.account, AppConfig.answer, testNumber);
	            DownloadManager.instance.addTask(AppConfig.sessionUrl, request, page.listener, page.pageIndex);
            }
            else {
                // This branch sends AppConfig.payAnswer instead of answer, through the
                // pay-password builder.
                String request = XmlBuilder.buildModPayPassword(AppConfig.account, AppConfig.payAnswer, testNumber);
	            DownloadManager.instance.addTask(AppConfig.sessionUrl, request, page.listener, page.pageIndex);
            }
        }
    }
}
