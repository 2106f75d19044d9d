package dadi.app.RechargePage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeSwitchTest
{
	/**
	 * The store's More button sends the section's start request and opens RechargePage on its
	 * product list; a logged-out tap asks for login; logged in, each product opens its type's page;
	 * the tabs switch, and the section's More offers the phone manager.
	 */
	@Test
	public void switchProductsAndTabs() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("switcher", "pw123456");
		String shown = host.run("tab 4", "click psbt");
		assertTrue(host.server.log.contains("pshome"));
		assertTrue(shown, shown.contains("== RechargePage"));
		String screen = host.screen();
		for (String s : new String[] { "未登录", "手机充值 / 移动、联通、电信手机话费直充", "交通违章 / 广东机动车违章查询与缴费", "| 我的账户", "| 充值提醒", "| 支付记录" })
			assertTrue(screen, screen.contains(s));

		shown = host.run("item paylist 0");
		assertTrue(shown, shown.contains("充值需先登录才能使用！"));
		shown = host.run("button 登录", "text usenameEditView switcher", "text usepasswordeditView pw123456", "click loginButton");
		assertTrue(shown, shown.contains("== back to RechargePage"));
		assertTrue(host.screen().contains("switcher"));

		host.run("item gvTopBar 3");
		assertTrue(host.screen().contains("U币记录"));
		host.run("item gvTopBar 4");
		screen = host.screen();
		assertTrue(screen, screen.contains("通讯录备份"));
		assertFalse(screen, screen.contains("\n充值缴费\n"));
	}
}
