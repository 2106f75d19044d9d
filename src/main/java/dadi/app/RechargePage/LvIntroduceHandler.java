/*
 * Handler holding its LvIntroducePage; each message first goes through the base Handler's
 * handleMessage and is then checked against what codes 0 to 4, -1 and -2.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;

final class LvIntroduceHandler extends Handler {
	final LvIntroducePage page;

	LvIntroduceHandler(LvIntroducePage page) {
		super();
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {

		} else if (msg.what == 1) {

		} else if (msg.what == 2) {

		} else if (msg.what == 3) {

		} else if (msg.what == 4) {

		} else if (msg.what == -1 || msg.what == -2) {
		}
	}

}
