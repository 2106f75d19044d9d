/*
 * Handles the reply to the code submitted on ResetPs2, on its thread. Each message first dismisses
 * any progress dialog still showing. Code 0 opens ResetPs3 for the new password and closes this
 * page. Codes -1, -2 and -3 show the "content" string as a Toast, an alert dialog or a notice
 * dialog.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class ResetPs2Handler extends Handler {

    final ResetPs2 page;

    ResetPs2Handler(ResetPs2 page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {

        super.handleMessage(msg);

        if (page.progressDialog != null && page.progressDialog.isShowing()) {
            page.progressDialog.dismiss();
        }

        if (msg.what == 0) 
        {
       	 Intent intent = new Intent();
		 intent.setClass(page, ResetPs3.class);
         page.startActivity(intent);
		 // This page is finished after ResetPs3 starts, so Back from the new-password page does
		 // not return here.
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
