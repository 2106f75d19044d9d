/*
 * Background thread that counts the SMS page's messages and then posts code 5, so MessageHandler
 * redraws the count lines.
 */
package dadi.aouu.PhoneNumManager;

import android.util.Log;

final class MessageLoadThread extends Thread {

	/** 事件方法 */
	@Override
	public final void run() {
		super.run();

		Log.i("XXXXXX", "SendUIMsg(5, null);");

		page.countSms();

		page.sendMessage(5, null);
	}

	/** 构造 */

	MessageLoadThread(MessagePage page) {
		super();

		this.page = page;
	}

	/** 字段 */
	final MessagePage page;

}
