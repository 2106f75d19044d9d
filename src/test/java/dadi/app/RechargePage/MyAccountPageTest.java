package dadi.app.RechargePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.app.R;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountPageTest
{
	/**
	 * Logged out the account tab asks to log in; logged in it shows the stand-in's balance and level
	 * in their own fields, refreshes, opens the level list, and an account without a bank card opens
	 * the how-to-bind page.
	 */
	@Test
	public void accountFiguresRefreshLevelsAndUnboundBank() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("wangwu", "123456").data.put("balance", 123456L);
		host.run("tab 4", "click psbt", "item gvTopBar 1");
		assertTrue(host.screen(), host.screen().contains("您还没有登录，请先登录"));
		assertFalse(host.server.log.contains("psaccount"));

		host.run("click loginButton", "text usenameEditView wangwu", "text usepasswordeditView 123456", "click loginButton");
		String screen = host.screen();
		assertTrue(screen, screen.contains("用户等级：\n普通用户\n"));
		assertTrue(screen, screen.contains("账户余额：\n1234.56元\n"));
		assertTrue(screen, screen.contains("累计消费：\n0.00元\n"));

		host.server.users.get("wangwu").data.put("balance", 500L);
		host.run("click suaxinbt");
		assertTrue(host.screen(), host.screen().contains("账户余额：\n5.00元\n"));

		// the level link is hidden by the page; its own listener opens the list
		MyAccountPage.instance.privilegeText.performClick();
		host.run("wait");
		assertTrue(host.screen(), host.screen().contains("普通用户享受特权:") && host.screen().contains("注册并登录即为普通用户。"));
		host.run("click RadioButton4");
		assertEquals("累计消费满5000元。", ((TextView) host.top().findViewById(R.id.requirement)).getText().toString());
		assertTrue(host.screen(), host.screen().contains("金牌用户享受特权:"));

		screen = host.run("click backimage", "click myaccountbutton", "click chick");
		assertTrue(screen, screen.contains("== UnBindBank") && screen.contains("cache/bankbig.png image/*"));
	}
}
