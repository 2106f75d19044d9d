package dadi.aouu.PhoneNumManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

import server.PhoneActions;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest
{
	/**
	 * After a backup the phone adds 王五 and deletes 李四 while the cloud adds 赵六 and deletes
	 * 张三; the confirmed two-way sync leaves both sides with 王五 and 赵六, each mapped to the
	 * phone's contact.
	 */
	@Test
	public void twoWaySyncMeetsChangesAndDeletionsOfBothSides() throws Exception
	{
		Host host = Host.start();
		StubServer.User u = host.server.addUser("zhou8", "secret1");
		u.mobile = "13700000008";
		host.device.addContact("张三", "13800000001");
		long li = host.device.addContact("李四", "13900000002");
		Phone.open(host, "zhou8");
		Phone.run(host, "备份成功", "click linearLayout3", "item ListView01 0");

		host.device.addContact("王五", "13600000003");
		host.device.deleteContact(li);
		PhoneActions.add(host.server, u, "赵六", "13500000006");
		PhoneActions.remove(host.server, u, StubServer.children(PhoneActions.contacts(host.server, u)).get(0).getAttribute("id"));

		String out = host.run("click linearLayoutSync");
		assertTrue(out, out.contains("(dialog) 提示：同步将进行通讯录双向更新（包括删除操作），继续？"));
		out = Phone.run(host, "同步成功", "button 继续");
		assertTrue(out, out.contains("(toast) 同步成功"));
		assertFalse(out, out.contains("还原成功"));
		assertEquals(List.of("王五", "赵六"), Phone.names());
		List<String> cloud = new ArrayList<>();
		for (Element c : StubServer.children(PhoneActions.contacts(host.server, u)))
			cloud.add(c.getAttribute("name") + "=" + Phone.column(android.provider.ContactsContract.Contacts.CONTENT_URI, "display_name", "_id=" + c.getAttribute("cid")));
		java.util.Collections.sort(cloud);
		assertEquals(List.of("王五=[王五]", "赵六=[赵六]"), cloud);
		assertTrue(host.screen(), host.screen().contains("手机通讯录：2条记录\n云端通讯录：2条记录"));
		host.run("item gvTopBar 2");
		assertTrue(host.screen(), host.screen().contains(" 操作: 双向更新\n 云端更新: 2条\n 手机更新: 2条"));
	}
}
