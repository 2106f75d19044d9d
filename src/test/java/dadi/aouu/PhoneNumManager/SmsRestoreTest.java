package dadi.aouu.PhoneNumManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import dadi.app.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SmsRestoreTest
{
	/**
	 * The backed-up messages come back: straight, next to the phone's own copies; after deleting
	 * the phone's conversations first, in their place.
	 */
	@Test
	public void restoresStraightThenAfterDeletingFirst() throws Exception
	{
		Host host = Host.start();
		StubServer.User u = host.server.addUser("zheng10", "secret1");
		u.mobile = "13700000010";
		host.device.addSms("10086", 1, "话费余额10元", 1600000000000L);
		host.device.addSms("10086", 2, "CXYE", 1600000060000L);
		Phone.open(host, "zheng10");
		Phone.run(host, "备份成功", "item gvTopBar 1", "click linearLayout3");

		String out = host.run("click linearLayout2");
		assertTrue(out, out.contains("(dialog) 还原\n  | 直接还原\n  | 先删除手机记录再还原"));
		out = Phone.run(host, "还原成功", "item ListView01 0");
		assertTrue(out, out.contains("(toast) 还原成功"));
		Uri sms = Uri.parse("content://sms/");
		assertEquals(List.of("话费余额10元", "CXYE", "话费余额10元", "CXYE"), Phone.column(sms, "body", null));
		assertTrue(host.screen(), host.screen().contains("手机短信：4条记录\n云端短信：2条记录"));

		out = host.run("click linearLayout2", "item ListView01 1");
		assertTrue(out, out.contains("(dialog) 提示：将删除手机4条短信， 并将网络2条短信还原到手机，继续？"));
		out = Phone.run(host, "还原成功", "button 继续");
		assertTrue(out, out.contains("(toast) 还原成功"));
		assertEquals(List.of("1 1600000000000 话费余额10元", "2 1600000060000 CXYE"), Phone.column(sms, "type||' '||date||' '||body", null));
		assertTrue(host.screen(), host.screen().contains("手机短信：2条记录\n云端短信：2条记录"));
		host.run("item gvTopBar 2");
		assertTrue(host.screen(), host.screen().contains("短信：\n 操作: 还原\n 服务器更新: 0条\n 手机更新: 2条\n 状态: 完成"));
	}
}
