package dadi.aouu.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.app.MainPage;
import dadi.aouu.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest
{
	/** Name 4 to 15 and password 6 to 15 are checked; the stand-in keeps the account and the app signs in with it. */
	@Test
	public void registerChecksLengthsThenSignsIn() throws Exception
	{
		Host host = Host.start();
		host.run("menu 1", "click registerButton", "text usepasswordeditView secret1");
		assertTrue(host.run("text usenameEditView zh6", "click Buttonregister").contains("(toast) 用户名过短"));
		assertTrue(host.run("text usenameEditView zhao6zhao6zhao6z", "click Buttonregister").contains("(toast) 您填写的用户名过长"));
		assertTrue(host.run("text usenameEditView zhao6", "text usepasswordeditView 12345", "click Buttonregister").contains("(toast) 您填写的密码过短"));
		assertTrue(host.run("text usepasswordeditView 1234567890123456", "click Buttonregister").contains("(toast) 您填写的密码过长"));
		assertFalse(host.server.log.contains("register"));

		host.run("text usepasswordeditView secret1", "text realynameEditView 13900000000", "click Buttonregister");
		assertEquals("secret1", host.server.users.get("zhao6").password);
		assertEquals("13900000000", host.server.users.get("zhao6").mobile);
		assertTrue(host.server.log.toString(), host.server.log.indexOf("login") > host.server.log.indexOf("register"));
		assertTrue(host.top() instanceof MainPage);
		assertTrue(AppSettings.instance.isActivated());
		assertEquals("zhao6", AppSettings.instance.getActivatedName());
		assertTrue(host.run("menu").contains("(menu) 1=注销"));
	}
}
