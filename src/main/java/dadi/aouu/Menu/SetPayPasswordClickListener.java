/*
 * Sets a new pay password on click. The trimmed field text must be non-empty and 6 to 15
 * characters long. When it passes, a cancelable progress dialog is shown and a request is queued
 * that pairs the activated password from AppSettings with the new one. Other lengths set an inline
 * error on the field.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class SetPayPasswordClickListener implements View.OnClickListener {

    final SetPayPasswordPage page;

    SetPayPasswordClickListener(SetPayPasswordPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
    	page.password = page.newPasswordField.getText().toString().trim();

    	// Empty is tested first, so it gets its own message instead of too-short.
    	if (page.password.equals("")) {
    		page.newPasswordField.setError("新密码为空");
    	}
    	else if (page.password.length() > 5 && page.password.length() < 16) {
            page.progressDialog = ProgressDialog.show(page, "", "正在设置密码");
            page.progressDialog.setCancelable(true);
            
            // AppSettings.instance must already exist, because its activated password is read
            // here.
            String request = XmlBuilder.buildModPayPasswordPair(AppSettings.instance.getActivatedPassword(), page.password);
            DownloadManager.instance.addTask(AppConfig.sessionUrl, request, page.listener, page.pageIndex);
        }
    	else { 
            if (page.password.length() > 15) {
            	page.newPasswordField.setError("您填写的密码过长");

            } else {
                page.newPasswordField.setError("您填写的密码过短");
            }
    	}
    }
}
