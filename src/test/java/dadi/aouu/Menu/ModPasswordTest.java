package dadi.aouu.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.app.MainPage;
import dadi.aouu.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModPasswordTest
{
	/** A wrong old password is refused by the stand-in, the new one's length is checked, and it works at the next login. */
	@Test
	public void changedLoginPasswordWorksAtNextLogin() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("zhou9", "secret1");
		String out = host.run("menu 3");
		assertTrue(out, out.contains("(dialog) 提示: 先登录才能使用！"));
		host.run("button 登录", "text usenameEditView zhou9", "text usepasswordeditView secret1", "click loginButton", "menu 3");
		assertTrue(host.screen(), host.top() instanceof SystemSetPage && host.screen().contains("当前用户：\nzhou9\n绑定手机、QQ、邮箱\n未设置"));
		host.run("click changemima");
		assertTrue(host.top() instanceof ModPasswordPage);
		out = host.run("text oldpassword wrong11", "text newpassword newpass3", "click modButton");
		assertTrue(out, out.contains("(toast) 原密码错误"));
		host.run("text oldpassword secret1", "text newpassword 12345", "click modButton");
		assertTrue(host.screen(), host.screen().contains("(error) 您填写的密码过短"));
		assertEquals(1, host.server.log.stream().filter("modpassword"::equals).count());
		out = host.run("text newpassword newpass3", "click modButton");
		assertTrue(out, out.contains("(toast) 密码修改成功"));
		assertEquals("newpass3", AppSettings.instance.getActivatedPassword());

		host.run("back", "back", "menu 1", "button 确定", "menu 1");
		out = host.run("text usepasswordeditView secret1", "click loginButton");
		assertTrue(out, out.contains("(toast) 密码错误"));
		host.run("text usepasswordeditView newpass3", "click loginButton");
		assertTrue(host.top() instanceof MainPage);
	}
}
