package dadi.aouu.PhoneNumManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PhoneActions;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SmsBackupTest
{
	/**
	 * Backing up all sends every received and sent message (a draft stays); choosing a
	 * conversation (MsgSelectActivity, named from the contacts) sends only its messages.
	 */
	@Test
	public void backsUpAllThenTheChosenConversation() throws Exception
	{
		Host host = Host.start();
		StubServer.User u = host.server.addUser("wu9", "secret1");
		u.mobile = "13700000009";
		host.device.addContact("李四", "13900000002");
		host.device.addSms("10086", 1, "话费余额10元", 1000);
		host.device.addSms("13900000002", 2, "明天见", 2000);
		host.device.addSms("13900000002", 3, "草稿", 2500);
		Phone.open(host, "wu9");
		host.run("item gvTopBar 1");
		assertTrue(host.screen(), host.screen().contains("手机短信：2条记录\n云端短信：0条记录"));

		String out = Phone.run(host, "备份成功", "click linearLayout3");
		assertTrue(out, out.contains("(toast) 备份成功"));
		assertTrue(host.screen(), host.screen().contains("手机短信：2条记录\n云端短信：2条记录"));
		assertEquals(List.of("1 10086 话费余额10元", "2 13900000002 明天见"), cloud(u));

		host.device.addSms("10086", 1, "流量剩余1G", 3000);
		host.device.addSms("13900000002", 1, "好的", 4000);
		out = host.run("click linearLayoutSelect");
		assertTrue(out, out.contains("== MsgSelectActivity"));
		assertTrue(host.screen(), host.screen().contains("  | [ ]  / 李四(2) / 好的\n  | [ ]  / 10086(2) / 流量剩余1G"));
		host.run("item ListViewMsg 0");
		assertTrue(host.screen(), host.screen().contains("  | [x]  / 李四(2) / 好的") && host.screen().contains("确    定(2)"));
		out = Phone.run(host, "备份成功", "click buttonSure");
		assertTrue(out, out.contains("== back to PhoneNumManager") && out.contains("(toast) 备份成功"));
		assertEquals(List.of("1 10086 话费余额10元", "2 13900000002 明天见", "1 13900000002 好的"), cloud(u));
		assertTrue(host.screen(), host.screen().contains("云端短信：3条记录"));
	}

	private static List<String> cloud(StubServer.User u)
	{
		List<String> out = new ArrayList<>();
		for (String[] m : PhoneActions.sms(u))
			out.add(m[0] + " " + m[1] + " " + m[3]);
		return out;
	}
}
