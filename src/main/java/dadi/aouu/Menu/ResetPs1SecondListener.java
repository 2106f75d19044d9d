/*
 * Asks for verification by method 2 for AppConfig.account. The click shows a cancelable progress
 * dialog, records the method in AppConfig and queues the request, with the reply going to
 * page.listener.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class ResetPs1SecondListener implements View.OnClickListener {

    final ResetPs1 page;

    ResetPs1SecondListener(ResetPs1 page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.progressDialog = ProgressDialog.show(page, "", "正在提交请求...");
        page.progressDialog.setCancelable(true);
        // The method number is sent here and also stored in AppConfig.verifyType. Keep the two equal.
        String request = XmlBuilder.buildGetPassword2(AppConfig.account, 2);
        AppConfig.verifyType = 2;
        // AppConfig.account must already be set by the account entry step.
        DownloadManager.instance.addTask(AppConfig.sessionUrl, request, page.listener, page.pageIndex);
    }
}
