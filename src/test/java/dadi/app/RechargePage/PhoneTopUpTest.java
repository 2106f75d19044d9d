package dadi.app.RechargePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneTopUpTest
{
	/**
	 * Type 1 and 1+1: an empty number and an empty pay password are refused, the status reply's
	 * balance and note show, a payment answers unpaid; with a credited account it is submitted.
	 */
	@Test
	public void topUpTypes1And11() throws Exception
	{
		Host host = Recharge.open("topup");
		host.run("item paylist 0");
		assertTrue(host.server.log.contains("psstatus"));
		assertTrue(host.run("click submitbutton").contains("(toast) 手机号码为空"));
		String shown = host.run("text telephoneEdit 13912345678", "select Spinner01 1", "click submitbutton");
		assertTrue(shown, shown.contains("为13912345678充值：\n50元。"));
		assertTrue(host.screen(), host.screen().contains("(支付金额：49.75元，帐户余额：0.00元)"));
		assertTrue(host.run("click button1").contains("(toast) 支付密码为空"));
		assertEquals(-1, host.server.log.indexOf("pssubmit"));
		shown = host.run("text EditText01 pay123", "click button1");
		assertTrue(shown, shown.contains("温馨提示：余额不足"));
		assertTrue(host.server.log.contains("pssubmit"));

		host.run("button 确定", "back", "item paylist 1", "check RadioButton2");
		assertTrue(host.screen(), host.screen().contains("注：游戏点卡系统维护中，暂停充值"));
		host.run("check RadioButton1");
		assertTrue(host.run("click submitbutton").contains("(toast) QQ号码为空"));
		Recharge.credit(host, "topup", 5000);
		shown = host.run("text telephoneEdit 10001", "select Spinner01 1", "click submitbutton", "text EditText01 pay123", "click button1");
		assertTrue(shown, shown.contains("(toast) 充值已提交"));
		assertEquals(5000 - 2970L, host.server.users.get("topup").data.get("balance"));
		assertTrue(host.screen().contains("[edit] \n"));
	}
}
