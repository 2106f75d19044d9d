/*
 * Inserts the messages in owner.syncList into the SMS provider one by one and stops at the first
 * record that fails. It records the outcome with saveSyncLog and sends message 3 to the page at
 * the end in every case.
 */
package dadi.aouu.PhoneNumManager;

import android.content.ContentValues;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

import dadi.aouu.common.SmsBodyCodec;

final class SmsRestoreThread extends Thread {

	SmsRestoreThread(MessagePage page) {
		super();
		this.owner = page;
	}

	public final void run() {
		super.run();
		int i = 0;
		try {
			while (i < this.owner.syncList.size()){
				try {
					SmsEntry entry = (SmsEntry) this.owner.syncList.get(i);

					ContentValues values = new ContentValues();
					values.put("address", entry.address);

					String date = entry.date;
					// The date string must match this pattern; it is read in the default time zone
					// and stored as epoch milliseconds.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date d = format.parse(date);
					long ls = d.getTime();

					values.put("date", Long.valueOf(ls));
					// Restored messages are always marked read, with status -1.
					values.put("read", Integer.valueOf(1));
					values.put("status", Integer.valueOf(-1));
					values.put("type", Integer.valueOf(Integer.parseInt(entry.type)));
					values.put("body", SmsBodyCodec.decode(entry.body));

					this.owner.getContentResolver().insert(Uri.parse("content://sms/"), values);

					i++;
				} catch (Exception e) {
					e.printStackTrace();
					// i counts the records already inserted, so a failure on the third record logs
					// 2, and the success log below is skipped because i is short of the list size.
					this.owner.saveSyncLog(false, this.owner.syncStartTime, i, 0, 1, e.getMessage());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.owner.saveSyncLog(false, this.owner.syncStartTime, i, 0, 1, e.getMessage());
		}
		if (i == this.owner.syncList.size()) {
			this.owner.saveSyncLog(true, this.owner.syncStartTime, this.owner.syncList.size(), 0, 1, "成功");
		}
		this.owner.sendMessage(3, null);
	}

	final MessagePage owner;
}
