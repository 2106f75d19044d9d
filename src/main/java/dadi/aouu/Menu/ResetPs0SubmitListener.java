/*
 * Starts password recovery for the typed account name. An empty field shows a Toast. Otherwise a
 * cancelable progress dialog appears, the name is saved in AppConfig.account and a lookup request
 * is queued, with the result going to page.listener.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class ResetPs0SubmitListener implements View.OnClickListener {

    final ResetPs0 page;

    ResetPs0SubmitListener(ResetPs0 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        if (page.nameField.length() == 0)
            Toast.makeText(page, "用户名不能为空!", Toast.LENGTH_LONG).show();
        else {
            page.progressDialog = ProgressDialog.show(page, "", "正在提交请求...");
            page.progressDialog.setCancelable(true);
            // The name is stored untrimmed. The later reset steps read AppConfig.account, so it
            // must be set before any of them runs.
            AppConfig.account = page.nameField.getText().toString();
            String request = XmlBuilder.buildGetPassword(AppConfig.account);
            DownloadManager.instance.addTask(AppConfig.sessionUrl, request, page.listener, page.pageIndex);
        }
    }
}
