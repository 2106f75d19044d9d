package dadi.aouu.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.app.MainPage;
import dadi.aouu.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest
{
	/** Empty fields are refused at the field; unknown name and wrong password show the stand-in's message; good ones sign in with a session. */
	@Test
	public void loginChecksFieldsThenSignsIn() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("li4", "secret1");
		host.run("menu 1", "click loginButton");
		assertTrue(host.screen(), host.screen().contains("(error) 请输入用户名"));
		host.run("text usenameEditView li4", "click loginButton");
		assertTrue(host.screen(), host.screen().contains("(error) 请输入密码"));
		assertFalse(host.server.log.contains("login"));

		String out = host.run("text usenameEditView nobody", "text usepasswordeditView secret1", "click loginButton");
		assertTrue(out, out.contains("(toast) 登陆用户名不存在"));
		out = host.run("text usenameEditView li4", "text usepasswordeditView wrong11", "click loginButton");
		assertTrue(out, out.contains("(toast) 密码错误"));
		assertTrue(host.top() instanceof LoginPage);

		host.run("text usepasswordeditView secret1", "click loginButton");
		assertTrue(host.top() instanceof MainPage);
		String session = AppConfig.sessionUrl.substring(AppConfig.sessionUrl.indexOf(";jsessionid=") + 12);
		assertEquals("li4", host.server.sessions.get(session));
		assertTrue(host.run("menu").contains("(menu) 1=注销"));
	}
}
