/*
 * Turns status messages for the about page into UI feedback: codes 0, 1 and unknown codes do
 * nothing, -1 shows the bundle's "content" text as a long toast, -2 shows it after a fixed prefix
 * in an alert dialog with the info icon, and -3 shows it in a notice dialog titled as a serious
 * error.
 */
package dadi.aouu.Menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class AboutPageHandler extends Handler {
	AboutPageHandler(AboutPage page){
		super();
		owner=page;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if ((msg.what == 0) || (msg.what == 1))
				return;
		if (msg.what == -1) {
			Bundle bundle4Dialog = msg.getData();
			String msgContent = bundle4Dialog.getString("content");
			Toast.makeText(owner, msgContent, Toast.LENGTH_LONG).show();
		} else if (msg.what == -2) {
			Bundle bundle4Dialog = msg.getData();
			String msgContent = bundle4Dialog.getString("content");
				String showMsg="温馨提示："+msgContent;
				DialogHelper.showAlertDialog(this.owner,showMsg,R.drawable.info_icon);
				return;
		}else if (msg.what == -3) {
				Bundle bundle4Dialog = msg.getData();
				String msgContent = bundle4Dialog.getString("content");
				DialogHelper.showNoticeDialog(owner,msgContent, "严重错误");
		} else {
			return;
		}
	}
	
	final AboutPage owner;
}
