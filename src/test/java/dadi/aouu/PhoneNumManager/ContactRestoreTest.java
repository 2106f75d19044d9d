package dadi.aouu.PhoneNumManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;

import dadi.app.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactRestoreTest
{
	/**
	 * A contact backed up with its group, numbers, email, address, company and photo, then deleted
	 * from the phone with its group, comes back whole from a full restore (the group made again).
	 */
	@Test
	public void restoresTheBackedUpContactIntoThePhone() throws Exception
	{
		Host host = Host.start();
		StubServer.User u = host.server.addUser("sun7", "secret1");
		u.mobile = "13700000007";
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues group = new ContentValues();
		group.put("title", "同事");
		long groupId = ContentUris.parseId(resolver.insert(ContactsContract.Groups.CONTENT_URI, group));
		long zhang = host.device.addContact("张三", "13800000001", "13800000002");
		host.device.addData(zhang, "vnd.android.cursor.item/email_v2", "zhang3@example.com", "1");
		host.device.addData(zhang, "vnd.android.cursor.item/group_membership", String.valueOf(groupId), null);
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", zhang);
		v.put("mimetype", "vnd.android.cursor.item/postal-address_v2");
		v.put("data2", "1");
		v.put("data4", "人民路1号");
		v.put("data7", "广州");
		v.put("data8", "广东");
		v.put("data9", "510000");
		v.put("data10", "中国");
		resolver.insert(ContactsContract.Data.CONTENT_URI, v);
		v = new ContentValues();
		v.put("raw_contact_id", zhang);
		v.put("mimetype", "vnd.android.cursor.item/organization");
		v.put("data1", "示例公司");
		v.put("data4", "工程师");
		resolver.insert(ContactsContract.Data.CONTENT_URI, v);
		host.device.addPhoto(zhang, "photo-of-zhang3".getBytes());
		host.device.addContact("李四", "13900000002");
		Phone.open(host, "sun7");
		host.run("click linearLayout3", "item ListView01 0");
		Phone.until(host, () -> host.server.log.contains("photo"));

		host.device.deleteContact(zhang);
		resolver.delete(ContactsContract.Groups.CONTENT_URI, "_id=" + groupId, null);
		host.run("item gvTopBar 1", "item gvTopBar 0");
		assertTrue(host.screen(), host.screen().contains("手机通讯录：1条记录\n云端通讯录：2条记录"));
		String out = host.run("click linearLayout2");
		assertTrue(out, out.contains("全部还原\n  | 仅还原有变化的"));
		out = Phone.run(host, "还原成功", "item ListView01 0");
		assertTrue(out, out.contains("(toast) 还原成功"));
		assertTrue(host.screen(), host.screen().contains("手机通讯录：2条记录\n云端通讯录：2条记录"));
		assertEquals(List.of("李四", "张三"), Phone.names());

		String id = Phone.column(ContactsContract.Contacts.CONTENT_URI, "_id", "display_name='张三'").get(0);
		String where = "raw_contact_id=" + id + " and mimetype=";
		assertEquals(List.of("13800000001", "13800000002"), Phone.column(ContactsContract.Data.CONTENT_URI, "data1", where + "'vnd.android.cursor.item/phone_v2'"));
		assertEquals(List.of("zhang3@example.com"), Phone.column(ContactsContract.Data.CONTENT_URI, "data1", where + "'vnd.android.cursor.item/email_v2'"));
		assertEquals(List.of("人民路1号 广州 广东 510000 中国 1"), Phone.column(ContactsContract.Data.CONTENT_URI,
				"data4||' '||data7||' '||data8||' '||data9||' '||data10||' '||data2", where + "'vnd.android.cursor.item/postal-address_v2'"));
		assertEquals(List.of("示例公司 工程师"), Phone.column(ContactsContract.Data.CONTENT_URI, "data1||' '||data4", where + "'vnd.android.cursor.item/organization'"));
		List<String> groups = Phone.column(ContactsContract.Groups.CONTENT_URI, "_id", "title='同事' and deleted=0");
		assertEquals(1, groups.size());
		assertEquals(groups, Phone.column(ContactsContract.Data.CONTENT_URI, "data1", where + "'vnd.android.cursor.item/group_membership'"));
		Cursor c = resolver.query(ContactsContract.Data.CONTENT_URI, new String[] { "data15" }, where + "'vnd.android.cursor.item/photo'", null, null);
		assertTrue(c.moveToFirst());
		assertArrayEquals("photo-of-zhang3".getBytes(), c.getBlob(0));
		c.close();
		host.run("item gvTopBar 2");
		assertTrue(host.screen(), host.screen().contains("通讯录：\n 操作: 全部还原\n 云端更新: 0条\n 手机更新: 1条\n 状态: 完成"));
	}
}
