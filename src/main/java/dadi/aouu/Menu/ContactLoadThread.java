/*
 * Runs off the UI thread to read every contact and every phone row from the system contacts
 * provider, building one PhoneNumberInput per contact in page.cards, sorted with
 * ChineseNameComparator. Phone rows reach their contact through a map keyed by contact id, and
 * each number then becomes a two-line item in page.adapter. When done it sends a message with what
 * 0 to page.handler, which must refresh the list after this thread has filled the shared page
 * state.
 */
package dadi.aouu.Menu;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Message;
import android.provider.ContactsContract;

import dadi.app.R;
import dadi.app.RechargePage.ChineseNameComparator;
import dadi.app.RechargePage.PhoneNumberInput;
import dadi.aouu.model.TextHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

// 加载联系人：遍历联系人并构建可展示的列表数据。
final class ContactLoadThread extends Thread {

	final MenuCardPage page;

	ContactLoadThread(MenuCardPage page) {
		this.page = page;
	}

	// 构建联系人索引并通知 UI 更新。
	@Override
	public void run() {
		super.run();
		// 读取系统通讯录并构建内存联系人列表，供选择/搜索使用。
		ContentResolver contentresolver = page.getContentResolver();
		Cursor cursor = contentresolver.query(
				ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);
		Cursor phoneCursor = contentresolver
				.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null, null, null, null);
		// Maps each contact's _id to its entry so a phone row, which carries only contact_id, can
		// find its owner.
		HashMap<String, PhoneNumberInput> contacts = new HashMap<>();
		try {
			while (cursor.moveToNext()) {
				String name = cursor.getString(cursor
						.getColumnIndex("display_name"));
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				PhoneNumberInput contact = new PhoneNumberInput();
				contact.text = name;
				contacts.put(id, contact);
				page.cards.add(contact);
			}
			ChineseNameComparator comparator = new ChineseNameComparator();
			// Sorting happens before numbers are attached, and the order of cards here is the
			// order of the adapter rows added below.
			Collections.sort(page.cards, comparator);
			while (phoneCursor.moveToNext()) {
				String number = phoneCursor.getString(phoneCursor
						.getColumnIndex("data1"));
				String contactId = phoneCursor
						.getString(phoneCursor.getColumnIndex("contact_id"));
				contacts.get(contactId).addNumber(number, false);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			cursor.close();
			phoneCursor.close();
		}
		// Runs after both cursors are closed; each contact adds one adapter row per attached
		// number, so a contact with no numbers adds no row.
		for (PhoneNumberInput contact : (List<PhoneNumberInput>) page.cards) {
			for (int i = 0; i < contact.phones.size(); i++)
				page.adapter
						.addTypedItem(
								contact.text,
								((TextHolder) contact.phones.get(i)).text,
								R.layout.twolinemullist);
		}
		// What 0 tells page.handler the lists are filled; it is sent even if the try block stopped
		// early.
		Message message = new Message();
		message.what = 0;
		page.handler.sendMessage(message);
	}
}
