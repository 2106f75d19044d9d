package dadi.app.RechargePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindBankTest
{
	/**
	 * The bound card's page: an amount above the single limit is refused before any request; a
	 * charge is answered unpaid and shown; once this test credits the card it is paid, and the
	 * account shows the new balance.
	 */
	@Test
	public void limitUnpaidAndPaidCharge() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("demo", "123456");
		host.run("tab 4", "click psbt", "item gvTopBar 1", "click loginButton", "text usenameEditView demo", "text usepasswordeditView 123456",
				"click loginButton", "click myaccountbutton");
		String screen = host.screen();
		assertTrue(screen, screen.contains("招商银行") && screen.contains("单笔限额：\n500元") && screen.contains("账户余额：\n0.00元"));

		host.run("text payamount 600", "text payps2 111111", "click submitbutton");
		assertTrue(host.screen(), host.screen().contains("(error) 支付金额过高！"));
		assertFalse(host.server.log.contains("bankorder"));

		screen = host.run("text payamount 100", "click submitbutton");
		assertTrue(screen, screen.contains("(dialog) 提示: 温馨提示：余额不足"));
		assertEquals(null, host.server.users.get("demo").data.get("balance"));

		host.server.users.get("demo").data.put("bank_balance", 15000L);
		screen = host.run("button 确定", "click submitbutton");
		assertTrue(screen, screen.contains("(toast) 充值已提交"));
		assertEquals(2, Collections.frequency(host.server.log, "bankorder"));
		host.run("back");
		assertTrue(host.screen(), host.screen().contains("账户余额：\n100.00元"));
	}
}
