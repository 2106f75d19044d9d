/*
 * Receives LoadThreadsThread's outcome on the handler's thread. what=1 shows the loaded list,
 * what=0 shows an error toast and finishes the activity, and other codes are ignored.
 */
package dadi.aouu.PhoneNumManager;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MsgSelectHandler extends Handler {

	MsgSelectHandler(MsgSelectActivity activity) {
		super();
		this.owner = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1)
			MsgSelectActivity.showList(this.owner);
		else if (msg.what == 0) {
			Toast.makeText(this.owner.context, "程序异常", Toast.LENGTH_LONG).show();
			this.owner.finish();
		}
	}

	final MsgSelectActivity owner;
}
