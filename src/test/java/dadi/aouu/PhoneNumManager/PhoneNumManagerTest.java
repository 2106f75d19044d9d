package dadi.aouu.PhoneNumManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PhoneActions;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumManagerTest
{
	/**
	 * Signed in in the store, the More tab's button opens the phone manager through hmhome: the
	 * phone's counts and the cloud's (from the reply); its More tab goes to top-up, whose More tab
	 * comes back to it.
	 */
	@Test
	public void opensFromTheStoreWithTheCountsAndSwitchesBack() throws Exception
	{
		Host host = Host.start();
		StubServer.User u = host.server.addUser("wang5", "secret1");
		u.mobile = "13700000005";
		PhoneActions.add(host.server, u, "赵六", "13500000006");
		PhoneActions.sms(u).add(new String[] { "1", "10086", "2024-05-01 10:00:00", "话费余额10元" });
		PhoneActions.sms(u).add(new String[] { "2", "10086", "2024-05-01 10:01:00", "CXYE" });
		host.device.addContact("张三", "13800000001");
		host.device.addContact("李四", "13900000002");
		for (int i = 0; i < 3; i++)
			host.device.addSms("10086", 1, "第" + i + "条", 1000L * i);
		host.run("menu 1", "text usenameEditView wang5", "text usepasswordeditView secret1", "click loginButton");

		String out = Phone.open(host, null);
		assertTrue(out, out.contains("== PhoneNumManager"));
		assertEquals("hmhome", host.server.log.get(host.server.log.size() - 1));
		String screen = host.screen();
		assertTrue(screen, screen.contains("wang5\n手机通讯录：2条记录\n云端通讯录：1条记录"));
		assertTrue(screen, screen.contains("  | 通讯录\n  | 短 信\n  | 日 志"));
		host.run("item gvTopBar 1");
		assertTrue(host.screen(), host.screen().contains("手机短信：3条记录\n云端短信：2条记录"));

		out = host.run("item gvTopBar 3", "click psbt");
		assertTrue(out, out.contains("== RechargePage"));
		out = host.run("item gvTopBar 4", "click hmbt");
		assertTrue(out, out.contains("== PhoneNumManager"));
		// the section was started once in this process: InitPage brings it back without hmhome
		assertEquals(1, Collections.frequency(host.server.log, "hmhome"));
		assertTrue(host.screen(), host.screen().contains("手机通讯录：2条记录\n云端通讯录：1条记录"));
	}
}
