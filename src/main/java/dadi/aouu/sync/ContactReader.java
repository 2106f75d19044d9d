package dadi.aouu.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机通讯录与分组。contactsById: 原始联系人 id(Integer) -> ContactRecord，
 * groupsById: 分组 id(Integer) -> GroupInfo。current 为正在备份或同步的那一个。
 */
public final class ContactReader
{
	public static ContactReader current;

	public Context context;
	public HashMap contactsById;
	public Map groupsById;
	public ProgressListener listener;

	public ContactReader(Context context)
	{
		this.context = context;
		contactsById = new HashMap();
		groupsById = new HashMap();
	}

	public final void clearCaches()
	{
		contactsById.clear();
		groupsById.clear();
	}

	// 数字列按文本读出，空或非数字时为 0
	private static int intOf(Cursor cursor, int index)
	{
		try
		{
			String text = cursor.getString(index);
			return text == null ? 0 : Integer.parseInt(text.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	private static String textOf(Cursor cursor, int index)
	{
		String text = cursor.getString(index);
		return text == null ? "" : text;
	}

	/**
	 * 读出未删除的原始联系人，再按 Data 表的各行填入姓名、电话、邮件、即时通讯、地址、
	 * 公司职位、分组、生日和头像。
	 */
	public final void loadContacts()
	{
		contactsById.clear();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try
		{
			cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id", "starred"}, "deleted=0", null, null);
			while (cursor != null && cursor.moveToNext())
			{
				ContactRecord contact = new ContactRecord();
				contact.rawId = cursor.getInt(0);
				contact.starred = intOf(cursor, 1) != 0;
				contact.displayName = "";
				contactsById.put(Integer.valueOf(contact.rawId), contact);
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		if (contactsById.isEmpty())
			return;

		try
		{
			cursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{"raw_contact_id", "mimetype", "data1", "data2",
					"data4", "data7", "data8", "data9", "data10", "data15"}, null, null, null);
			while (cursor != null && cursor.moveToNext())
			{
				ContactRecord contact = (ContactRecord) contactsById.get(Integer.valueOf(cursor.getInt(0)));
				String mimetype = cursor.getString(1);
				if (contact == null || mimetype == null)
					continue;
				String data1 = cursor.getString(2);
				if (mimetype.equals("vnd.android.cursor.item/name"))
				{
					if (data1 != null)
						contact.displayName = data1;
				}
				else if (mimetype.equals("vnd.android.cursor.item/phone_v2"))
				{
					if (data1 != null && data1.length() > 0)
						contact.addPhone(intOf(cursor, 3), data1);
				}
				else if (mimetype.equals("vnd.android.cursor.item/email_v2"))
				{
					if (data1 != null && data1.length() > 0)
						contact.addDetail(1, intOf(cursor, 3), data1);
				}
				else if (mimetype.equals("vnd.android.cursor.item/im"))
				{
					if (data1 != null && data1.length() > 0)
						contact.addDetail(3, intOf(cursor, 3), data1);
				}
				else if (mimetype.equals("vnd.android.cursor.item/postal-address_v2"))
				{
					String value = textOf(cursor, 4) + ";" + textOf(cursor, 5) + ";" + textOf(cursor, 6) + ";"
							+ textOf(cursor, 7) + ";" + textOf(cursor, 8);
					contact.addDetail(2, intOf(cursor, 3), value);
				}
				else if (mimetype.equals("vnd.android.cursor.item/organization"))
				{
					contact.organization = data1;
					contact.company = cursor.getString(4);
				}
				else if (mimetype.equals("vnd.android.cursor.item/group_membership"))
				{
					if (data1 != null && data1.length() > 0)
						contact.groupNames = contact.groupNames + data1 + " ";
				}
				else if (mimetype.equals("vnd.android.cursor.item/contact_event"))
				{
					// data2 为 3 时是生日
					if (intOf(cursor, 3) == 3)
						contact.birthday = data1;
				}
				else if (mimetype.equals("vnd.android.cursor.item/photo"))
				{
					byte[] photo = cursor.getBlob(9);
					if (photo != null && photo.length > 0)
					{
						contact.photo = photo;
						contact.photoLength = photo.length;
					}
				}
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	public final void loadGroups()
	{
		groupsById.clear();
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id", "title", "account_name"},
					"deleted=0", null, null);
			while (cursor != null && cursor.moveToNext())
			{
				GroupInfo group = new GroupInfo();
				group.id = cursor.getInt(0);
				group.title = textOf(cursor, 1);
				group.accountName = cursor.getString(2);
				groupsById.put(Integer.valueOf(group.id), group);
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 重新读出分组，返回一份新的列表（调用者用完后清空）。
	 */
	public final List listGroups()
	{
		loadGroups();
		return new ArrayList(groupsById.values());
	}

	/**
	 * 手机上是否有系统分组（system_id 不为空）。
	 */
	public final boolean hasSystemGroup()
	{
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(ContactsContract.Groups.CONTENT_URI, new String[]{"_id"},
					"system_id is not null and deleted=0", null, null);
			return cursor != null && cursor.getCount() > 0;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}
}
