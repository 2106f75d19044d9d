package dadi.aouu.Menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.aouu.PhoneNumManager.PhoneNumManager;
import dadi.aouu.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest
{
	/** Logout from the store's, the top-up section's and the phone manager's menu; the menu then offers login again. */
	@Test
	public void logoutFromEachSection() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("chen13", "secret1");
		host.run("menu 1", "text usenameEditView chen13", "text usepasswordeditView secret1", "click loginButton");
		assertTrue(host.run("menu 1").contains("(dialog) 提示: 确定要注销?"));
		host.run("button 确定");
		assertFalse(AppSettings.instance.isActivated());
		assertTrue(host.run("menu").contains("(menu) 1=登录/注册"));

		host.run("menu 1", "text usepasswordeditView secret1", "click loginButton", "tab 4", "click psbt", "back", "menu 1", "button 确定");
		assertFalse(AppSettings.instance.isActivated());
		assertTrue(host.run("menu").contains("(menu) 1=登录/注册"));

		host.run("menu 1", "text usepasswordeditView secret1", "click loginButton", "item gvTopBar 4", "click hmbt");
		assertTrue(host.top() instanceof PhoneNumManager);
		assertTrue(host.screen(), host.screen().contains("chen13"));
		host.run("menu 1", "button 确定");
		assertFalse(AppSettings.instance.isActivated());
		assertTrue(host.screen(), host.screen().contains("未登录"));
		assertTrue(host.run("menu").contains("(menu) 1=登录/注册"));
		// logged in again from here, the page shows the account
		host.run("menu 1", "text usepasswordeditView secret1", "click loginButton");
		assertTrue(host.screen(), host.top() instanceof PhoneNumManager && host.screen().contains("chen13"));
	}
}
