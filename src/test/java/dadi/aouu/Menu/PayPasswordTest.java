package dadi.aouu.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest
{
	/** In the top-up section's settings: set the pay password when none is set, then change it (a wrong old one is refused). */
	@Test
	public void setThenChangePayPassword() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("wu10", "secret1");
		host.run("menu 1", "text usenameEditView wu10", "text usepasswordeditView secret1", "click loginButton", "tab 4", "click psbt", "back", "menu 3");
		assertTrue(host.top() instanceof SystemSetPsPage);
		assertTrue(host.screen(), host.screen().contains("设置支付密码"));
		host.run("click changepaymima", "text newpassword 12345", "click modButton");
		assertTrue(host.screen(), host.screen().contains("(error) 您填写的密码过短"));
		String out = host.run("text newpassword 654321", "click modButton");
		assertTrue(out, out.contains("(toast) 密码设置成功"));
		assertEquals("654321", host.server.users.get("wu10").payPassword);
		assertTrue(host.screen(), host.top() instanceof SystemSetPsPage && host.screen().contains("修改支付密码"));

		host.run("click changepaymima");
		assertTrue(host.top() instanceof ModPayPasswordPage);
		out = host.run("text oldpassword 111111", "text newpassword 777777", "click modButton");
		assertTrue(out, out.contains("温馨提示：用户支付密码错误"));
		out = host.run("button 确定", "text oldpassword 654321", "click modButton");
		assertTrue(out, out.contains("(toast) 密码修改成功"));
		assertEquals("777777", host.server.users.get("wu10").payPassword);
	}
}
