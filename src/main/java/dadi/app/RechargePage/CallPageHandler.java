/*
 * Message handler bound to a CallPage. handleMessage passes each message to the base Handler and
 * takes no other action.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;

final class CallPageHandler extends Handler {
	final CallPage callPage;
	
CallPageHandler(CallPage callPage) {
	super();
	this.callPage = callPage;
}

public final void handleMessage(Message msg) {
	super.handleMessage(msg);
	if(msg.what == 0 || msg.what == 1 || msg.what == 2 || msg.what == 3 ||msg.what == -1||
			msg.what == -2) {
		
	}
}
}
