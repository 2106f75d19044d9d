/*
 * Shows server feedback for the notice content page: code -1 as a long toast and -3 as a
 * serious-error notice dialog, both using the bundle's "content" text; 0, 1 and every other code,
 * -2 included, are ignored.
 */
package dadi.aouu.Menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.aouu.uiitem.DialogHelper;

final class NoticePageHandler extends Handler {
	
	NoticePageHandler(noticecontent page){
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
		} else if (msg.what == -3) {
			Bundle bundle4Dialog = msg.getData();
			String msgContent = bundle4Dialog.getString("content");
			DialogHelper.showNoticeDialog(owner,msgContent, "严重错误");
		} else {
			return;
		}
	}
	
	final noticecontent owner ;
}
