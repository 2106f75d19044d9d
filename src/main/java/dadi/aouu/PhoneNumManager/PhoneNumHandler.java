/*
 * Handler for PhoneNumManager. what=0 redraws the current tab through switchTab; what=-2 shows an
 * info alert with the bundle's "content" string, keeps it in owner.dialog and rebuilds the views
 * with initViews.
 */
package dadi.aouu.PhoneNumManager;

import android.os.Handler;
import android.os.Message;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class PhoneNumHandler extends Handler {

	PhoneNumHandler(PhoneNumManager manager) {
		super();
		this.owner = manager;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0)
			this.owner.switchTab(this.owner.currentTab);
		else if (msg.what == -2) {
			this.owner.dialog = DialogHelper.showAlertDialog(this.owner, "温馨提示：" + msg.getData().getString("content"), R.drawable.info_icon);
			this.owner.initViews();
		}
	}

	final PhoneNumManager owner;
}
