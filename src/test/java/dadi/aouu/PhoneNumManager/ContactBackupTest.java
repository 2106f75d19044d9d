package dadi.aouu.PhoneNumManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.ContactsContract;

import dadi.app.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

import server.PhoneActions;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactBackupTest
{
	/**
	 * A full backup sends every contact and then its photo; the changed-only backup sends the
	 * contacts added or changed since; the cloud count and the sync log follow.
	 */
	@Test
	public void backsUpAllThenTheChangedOnesWithPhotos() throws Exception
	{
		Host host = Host.start();
		StubServer.User u = host.server.addUser("zhao6", "secret1");
		u.mobile = "13700000006";
		long zhang = host.device.addContact("张三", "13800000001");
		host.device.addPhoto(zhang, "photo-of-zhang3".getBytes());
		long li = host.device.addContact("李四", "13900000002");
		Phone.open(host, "zhao6");
		assertTrue(host.screen(), host.screen().contains("备 份 （推荐）"));

		String out = host.run("click linearLayout3");
		assertTrue(out, out.contains("全部备份\n  | 仅备份有变化的"));
		out = host.run("item ListView01 0");
		Phone.until(host, () -> host.server.log.contains("photo"));
		assertTrue(out, out.contains("(toast) 备份成功"));
		assertTrue(host.screen(), host.screen().contains("手机通讯录：2条记录\n云端通讯录：2条记录\n备 份 \n"));
		List<Element> cloud = StubServer.children(PhoneActions.contacts(host.server, u));
		assertEquals("张三", cloud.get(0).getAttribute("name"));
		assertEquals(String.valueOf("photo-of-zhang3".length()), cloud.get(0).getAttribute("logo_size"));
		assertArrayEquals("photo-of-zhang3".getBytes(), PhoneActions.photos(u).get(cloud.get(0).getAttribute("id")));

		// 李四 gets another number, 王五 is new: only those two go
		ContentValues v = new ContentValues();
		v.put("data1", "13900000009");
		RuntimeEnvironment.getApplication().getContentResolver().update(ContactsContract.Data.CONTENT_URI, v,
				"raw_contact_id=" + li + " and mimetype='vnd.android.cursor.item/phone_v2'", null);
		long wang = host.device.addContact("王五", "13600000003");
		out = Phone.run(host, "备份成功", "click linearLayout3", "item ListView01 1");
		assertTrue(out, out.contains("(toast) 备份成功"));
		List<String> names = new ArrayList<>();
		for (Element c : StubServer.children(PhoneActions.contacts(host.server, u)))
			names.add(c.getAttribute("name") + " " + ((Element) c.getElementsByTagName("item").item(0)).getAttribute("value"));
		assertEquals(List.of("张三 13800000001", "李四 13900000009", "王五 13600000003"), names);
		host.run("item gvTopBar 2");
		assertTrue(host.screen(), host.screen().contains("通讯录：\n 操作: 仅备份有变化的\n 云端更新: 2条\n 手机更新: 0条\n 状态: 完成"));

		// a photo added to 王五, who went up without one, is a change too
		host.device.addPhoto(wang, "photo-of-wang5".getBytes());
		Phone.run(host, "备份成功", "item gvTopBar 0", "click linearLayout3", "item ListView01 1");
		Phone.until(host, () -> PhoneActions.photos(u).size() == 2);
		assertArrayEquals("photo-of-wang5".getBytes(), PhoneActions.photos(u).get(StubServer.children(PhoneActions.contacts(host.server, u)).get(2).getAttribute("id")));
		host.run("item gvTopBar 2");
		assertTrue(host.screen(), host.screen().contains("云端更新: 1条"));
	}
}
