/*
 * Dialog button handler that clears the SMS page's syncing flag and dismisses the dialog, so a
 * later code 500 no longer opens the selection screen.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;

final class MessageDismissListener implements DialogInterface.OnClickListener {

	/** 构造 */

	MessageDismissListener(MessagePage page) {
		this.page = page;
	}

	/** 事件方法 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		page.syncing = false;
		dialog.dismiss();
	}

	/** 字段 */
	final MessagePage page;

}
