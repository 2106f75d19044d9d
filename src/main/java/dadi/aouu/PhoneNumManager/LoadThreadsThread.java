/*
 * Background loader for MsgSelectActivity. It first maps phone numbers to display names from the
 * contacts provider, then reads one row per SMS conversation into ThreadInfo objects in
 * owner.items and attaches contact names by exact number match. It reports to the activity's
 * handler with 1 on success or 0 on an uncaught exception, and an empty result returns with no
 * message at all.
 */
package dadi.aouu.PhoneNumManager;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class LoadThreadsThread extends Thread {

	LoadThreadsThread(MsgSelectActivity activity) {
		super();
		this.owner = activity;
	}

	public final void run() {
		super.run();
		try {
			// Keys are number strings exactly as stored in contacts, so the same number written
			// with and without a country prefix forms two keys.
			Map<String, String> phones = new HashMap<String, String>();
			Cursor phone = null;
			try {
				phone = this.owner.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null,
						null);
				while (phone.moveToNext()) {
					String contactNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					String contactName = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

					String addressName = phones.get(contactNumber);
					// For a duplicate number the first contact wins; a null or empty name is
					// replaced by the number itself.
					if (addressName == null) {
						if ((contactName == null) || (contactName.equals(""))) {
							phones.put(contactNumber, contactNumber);
						} else {
							phones.put(contactNumber, contactName);
						}
					}

					Log.i("XXXXXX", String.valueOf(contactName));
				}
				// A failure in the contact query is swallowed, leaving the map partly filled or
				// empty, so conversations just get no contact name.
				phone.close();
			} catch (Exception ignored) {
				// ignored
			}
			// 借助投影拼接子查询，按会话汇总短信
			Cursor cursor = this.owner
					.getContentResolver()
					.query(Uri.parse("content://sms/"),
							new String[]{"threads._id,threads.message_count,threads.snippet,sms.address,threads.date from threads,sms where sms.thread_id = threads._id and sms.type<>3 and sms.address is not null group by threads._id order by threads.date desc--"},
							null, null, null);
			for (int k = 0; k < cursor.getColumnCount(); k++) {
				Log.i("XXXXXX", cursor.getColumnName(k));
			}
			int nNumThreads = cursor.getColumnCount();
			// With no rows, items is left as it was and the handler is never called.
			if ((cursor == null) || (cursor.getCount() <= 0) || (!cursor.moveToFirst())) {
				return;
			}
			this.owner.items = new ArrayList<ThreadInfo>();
			int idThreadId = cursor.getColumnIndex("_id");
			int idMsgNumId = cursor.getColumnIndex("message_count");
			int idSnippetId = cursor.getColumnIndex("snippet");
			int idAddressId = cursor.getColumnIndex("address");
			// If the cursor has no column named _id, positions 0 to 3 in projection order are used
			// instead.
			if (idThreadId < 0) {
				idThreadId = 0;
				idMsgNumId = 1;
				idSnippetId = 2;
				idAddressId = 3;
			}
			do {
				try {
					ThreadInfo thread = new ThreadInfo(this.owner);
					thread.threadId = cursor.getInt(idThreadId);
					thread.messageCount = cursor.getInt(idMsgNumId);
					thread.snippet = cursor.getString(idSnippetId);
					thread.address = cursor.getString(idAddressId);

					// A conversation whose address has no matching contact keeps contactName null.
					if (phones.get(thread.address) != null) {
						thread.contactName = phones.get(thread.address);
					}
					this.owner.items.add(thread);
					Log.i("XXXXXX", "Threads_  " + thread.threadId + "_" + thread.address);
				} catch (Exception e) {
					Log.i("XXXXXX", "Threads_ex0____" + e.getMessage());
				}
			} while (cursor.moveToNext());
			MsgSelectActivity.sendHandlerMessage(this.owner, 1);
		} catch (Exception e) {
			MsgSelectActivity.sendHandlerMessage(this.owner, 0);
		}
	}

	final MsgSelectActivity owner;
}
