/*
 * Background check for ContactPage. It opens a ContactStatusStore under the current user name,
 * asks needsSync and closes the store; if a sync is needed, it posts what=12 to the page's
 * handler.
 */
package dadi.aouu.PhoneNumManager;

import android.os.Message;

import dadi.aouu.util.AppSettings;
import dadi.aouu.sync.ContactStatusStore;

final class ContactSyncThread extends Thread {

	ContactSyncThread(ContactPage page) {
		super();
		this.owner = page;
	}

	public final void run() {
		super.run();
		ContactStatusStore store = new ContactStatusStore(this.owner);
		store.setAccountName(AppSettings.getInstance().getUserName());
		boolean flag = store.needsSync();
		store.close();
		if (flag) {
			Message message = new Message();
			message.what = 12;
			this.owner.handler.sendMessage(message);
		}
	}

	final ContactPage owner;
}
