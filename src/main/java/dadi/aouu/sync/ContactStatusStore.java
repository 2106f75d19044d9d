package dadi.aouu.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dadi.aouu.util.HashUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 每个账号上次备份、还原或同步后手机联系人的状态：aouucontacts.db 的 contact_status 表，
 * 一行一个联系人（account, uid = 原始联系人 id, digest = 内容摘要）。
 * 与它比较得出哪些联系人是新增的、改过的或已从手机删除的。
 */
public final class ContactStatusStore
{
	public Context context;
	private SQLiteDatabase database;
	private String accountName = "";
	private List pendingIds = new ArrayList();
	private List statements = new ArrayList();

	public ContactStatusStore(Context context)
	{
		this.context = context;
	}

	public final void setAccountName(String accountName)
	{
		this.accountName = accountName == null ? "" : accountName;
	}

	private SQLiteDatabase open()
	{
		if (database == null || !database.isOpen())
		{
			database = context.openOrCreateDatabase("aouucontacts.db", Context.MODE_PRIVATE, null);
			database.execSQL("CREATE TABLE IF NOT EXISTS contact_status(id INTEGER PRIMARY KEY,account TEXT,uid TEXT,digest TEXT);");
		}
		return database;
	}

	public final void close()
	{
		if (database != null)
		{
			database.close();
			database = null;
		}
	}

	public final boolean hasEntries()
	{
		Cursor cursor = open().query("contact_status", new String[]{"id"}, "account=?", new String[]{accountName}, null, null, null, "1");
		try
		{
			return cursor.getCount() > 0;
		}
		finally
		{
			cursor.close();
		}
	}

	// uid -> digest
	private HashMap loadEntries()
	{
		HashMap entries = new HashMap();
		Cursor cursor = open().query("contact_status", new String[]{"uid", "digest"}, "account=?", new String[]{accountName}, null, null, null);
		try
		{
			while (cursor.moveToNext())
				entries.put(cursor.getString(0), cursor.getString(1));
		}
		finally
		{
			cursor.close();
		}
		return entries;
	}

	private static String text(String s)
	{
		return s == null ? "" : s;
	}

	/**
	 * 内容摘要：姓名、公司、职位、生日、头像大小（服务端的 logo_size），以及排序后的电话号码和其他资料。
	 * 类型与分组不计入，因为它们在服务端往返时会变。
	 */
	static String digest(ContactRecord contact)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(text(contact.displayName)).append('|').append(text(contact.organization)).append('|')
				.append(text(contact.company)).append('|').append(text(contact.birthday)).append('|').append(contact.photoLength);
		List values = new ArrayList();
		if (contact.phones != null)
			for (int i = 0; i < contact.phones.size(); i++)
				values.add("p" + text(((PhoneEntry) contact.phones.get(i)).number));
		if (contact.details != null)
			for (int i = 0; i < contact.details.size(); i++)
				values.add(((ContactDetail) contact.details.get(i)).type + text(((ContactDetail) contact.details.get(i)).value));
		Collections.sort(values);
		for (int i = 0; i < values.size(); i++)
			sb.append('|').append(values.get(i));
		return HashUtil.hash(sb.toString());
	}

	// 不会上传的联系人（无姓名也无电话）
	private static boolean isEmpty(ContactRecord contact)
	{
		return (contact.displayName == null || contact.displayName.length() == 0) && !contact.hasPhones();
	}

	// 按上次的状态标记手机联系人：2 新增，1 改过，0 无变化
	private void markContacts(HashMap contacts, HashMap entries)
	{
		Iterator it = contacts.values().iterator();
		while (it.hasNext())
		{
			ContactRecord contact = (ContactRecord) it.next();
			String old = (String) entries.get(contact.rawId + "");
			if (old == null)
				contact.syncState = 2;
			else if (!old.equals(digest(contact)))
				contact.syncState = 1;
			else
				contact.syncState = 0;
		}
	}

	/**
	 * 自上次以来手机上是否有新增或改过的联系人（用于“备份（推荐）”提示）。
	 */
	public final boolean needsSync()
	{
		ContactReader reader = new ContactReader(context);
		reader.loadContacts();
		markContacts(reader.contactsById, loadEntries());
		Iterator it = reader.contactsById.values().iterator();
		while (it.hasNext())
		{
			ContactRecord contact = (ContactRecord) it.next();
			if (!isEmpty(contact) && contact.syncState != 0)
				return true;
		}
		return false;
	}

	/**
	 * mode 0：标记 ContactReader.current 的手机联系人（备份只传有变化的）。
	 * 其他：标记服务端返回的联系人 serverList（还原）：手机上已是同样内容的为 0；
	 * 上次同步过且手机仍有的，服务端改过为 1 替换，否则 0；上次同步过但手机已删除的为 4 重新新增；
	 * 其余为 2 新增。
	 */
	public final void markStatus(int mode, List serverList)
	{
		HashMap entries = loadEntries();
		if (mode == 0)
		{
			markContacts(ContactReader.current.contactsById, entries);
			return;
		}
		ContactReader reader = new ContactReader(context);
		reader.loadContacts();
		for (int i = 0; i < serverList.size(); i++)
		{
			ContactRecord contact = (ContactRecord) serverList.get(i);
			ContactRecord device = contact.rawId > 0 ? (ContactRecord) reader.contactsById.get(Integer.valueOf(contact.rawId)) : null;
			String old = contact.rawId > 0 ? (String) entries.get(contact.rawId + "") : null;
			String current = digest(contact);
			if (device != null && digest(device).equals(current))
				contact.syncState = 0;
			else if (old != null && device != null)
				contact.syncState = old.equals(current) ? 0 : 1;
			else if (old != null)
			{
				contact.syncState = 4;
				contact.mergedFromId = contact.rawId;
			}
			else
				contact.syncState = 2;
		}
	}

	/**
	 * 标记 ContactReader.current 的手机联系人，并记下上次有、现在手机上已删除的 id。
	 */
	public final void updateStatuses()
	{
		HashMap entries = loadEntries();
		markContacts(ContactReader.current.contactsById, entries);
		pendingIds = new ArrayList();
		Iterator it = entries.keySet().iterator();
		while (it.hasNext())
		{
			String uid = (String) it.next();
			try
			{
				Integer id = Integer.valueOf(uid);
				if (!ContactReader.current.contactsById.containsKey(id))
					pendingIds.add(id);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public final List getPendingIds()
	{
		return pendingIds;
	}

	/**
	 * 按手机现在的联系人重写状态。dropRemoved 为 true 时（双向同步，删除已告知服务端）
	 * 一并去掉手机上已删除的联系人，否则保留它们留待同步。
	 */
	public final void refreshFromContacts(boolean dropRemoved)
	{
		ContactReader reader = new ContactReader(context);
		reader.loadContacts();
		SQLiteDatabase db = open();
		db.beginTransaction();
		try
		{
			if (dropRemoved)
				db.delete("contact_status", "account=?", new String[]{accountName});
			Iterator it = reader.contactsById.values().iterator();
			while (it.hasNext())
			{
				ContactRecord contact = (ContactRecord) it.next();
				if (!dropRemoved)
					db.delete("contact_status", "account=? and uid=?", new String[]{accountName, contact.rawId + ""});
				ContentValues values = new ContentValues();
				values.put("account", accountName);
				values.put("uid", contact.rawId + "");
				values.put("digest", digest(contact));
				db.insert("contact_status", null, values);
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	public final void clearStatements()
	{
		statements.clear();
	}

	public final void removeByUid(String uid)
	{
		statements.add(uid);
	}

	public final void executeStatements()
	{
		SQLiteDatabase db = open();
		db.beginTransaction();
		try
		{
			for (int i = 0; i < statements.size(); i++)
				db.delete("contact_status", "account=? and uid=?", new String[]{accountName, (String) statements.get(i)});
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		statements.clear();
	}
}
