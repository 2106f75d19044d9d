/*
 * Reports errors for SuggestContentPage. Codes -1, -2 and -3 show the bundle's content string as a
 * toast, an alert dialog with a fixed prefix, or a notice dialog. Codes 0 and 1 and any other
 * codes do nothing.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class SuggestContentHandler extends Handler{
	final SuggestContentPage page;
	
	SuggestContentHandler(SuggestContentPage page){
		this.page = page;
	}
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {

		} else if (msg.what == 1) {

		} else if (msg.what == -1) {
			String error = msg.getData().getString("content");
			Toast.makeText(page, error, Toast.LENGTH_LONG).show();
		} else if(msg.what == -2){
			DialogHelper.showAlertDialog(page, "温馨提示："+msg.getData().getString(
					"content"), R.drawable.info_icon);
		} else if (msg.what == -3) {
			String str = msg.getData().getString("content");
			DialogHelper.showNoticeDialog(page, str, "严重错误");

		} 
	}
}
