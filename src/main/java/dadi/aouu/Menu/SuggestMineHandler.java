package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class SuggestMineHandler extends Handler {
	final SuggestMinePage page;

	SuggestMineHandler(SuggestMinePage page) {
		this.page = page;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Code 0 means a page arrived. Clearing loading lets the scroll listener fetch the next
		// page, and reuseMinePage is set again.
		if(msg.what == 0){
			page.loading = false;
			page.refreshList();
			AppConfig.reuseMinePage = true;
		}
		else if(msg.what == 1){
		}
		else if(msg.what == -1){
			// Code -1 toasts the message. Codes 1 and -2 are ignored here.
			String error = msg.getData().getString("content");
			Toast.makeText(page, error, Toast.LENGTH_LONG).show();
		}
		else if(msg.what == -2){
		}
		else if(msg.what == -3){
			String str = msg.getData().getString("content");
			DialogHelper.showNoticeDialog(page, str, "严重错误");
		}
	}

}
