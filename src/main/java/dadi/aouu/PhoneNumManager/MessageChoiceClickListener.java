/*
 * Acts on the choice in the SMS page's login dialog. Position 0 uploads the SMS list at once, and
 * any other position asks the user to confirm replacing the cloud records with the phone's.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.util.AppConfig;
import dadi.aouu.uiitem.DialogHelper;

final class MessageChoiceClickListener implements AdapterView.OnItemClickListener {

	/** 构造 */

	MessageChoiceClickListener(MessagePage page) {
		this.page = page;
	}

	/** 事件方法 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		page.loginDialog.dismiss();
		if (position == 0) {
			page.uploadSmsList();
		} else {
			// Sets the pending state to 1 before showing the confirm dialog, whose continue and
			// back buttons are the page's loginClickListener and cancelClickListener.
			page.loginPendingState = 1;

			String message = "提示：将删除网络通讯录" + AppConfig.cloudSmsCount
					+ "条记录， 并将手机通讯录" + page.localSmsCount + "条记录备份到网络，继续？";
			DialogHelper.showChoiceDialog(page, message,
					page.loginClickListener, page.cancelClickListener, "继续", "返回");
		}
	}

	/** 字段 */
	final MessagePage page;


}
