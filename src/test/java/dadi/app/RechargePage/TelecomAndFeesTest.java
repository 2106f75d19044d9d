package dadi.app.RechargePage;

import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TelecomAndFeesTest
{
	/**
	 * Type 2+1: the balance query shows the owed balance and fills the amount, the pay amount is
	 * the typed amount times the provider's rate, payment answers unpaid; the fixed product tab
	 * pays too. Type 3: the chosen category's item is paid.
	 */
	@Test
	public void telecomBillAndFees() throws Exception
	{
		Host host = Recharge.open("telecom");
		host.run("item paylist 2");
		assertTrue(host.run("click yuerButton").contains("(toast) 电信号码为空"));
		String shown = host.run("text telephoneEdit 02066668888", "select Spinner01 1", "click yuerButton");
		assertTrue(shown, shown.contains("当前余额为：-80.00元"));
		assertTrue(host.screen(), host.screen().contains("[edit] 80\n"));
		host.run("button 确定", "text jinerEdit 100");
		assertTrue(host.screen(), host.screen().contains("(支付金额：98.0元"));
		shown = host.run("click submitbutton", "text EditText01 pay123", "click button1");
		assertTrue(shown, shown.contains("为02066668888充值：\n宽带。"));
		assertTrue(shown, shown.contains("温馨提示：余额不足"));

		host.run("check RadioButton2");
		assertTrue(host.run("click submitbutton02").contains("(toast) 电信号码为空"));
		Recharge.credit(host, "telecom", 10000);
		shown = host.run("text telephoneEdit02 02012345678", "select Spinner02 1", "click submitbutton02", "text EditText01 pay123", "click button1");
		assertTrue(shown, shown.contains("固话包月 20元"));
		assertTrue(shown, shown.contains("(toast) 充值已提交"));
		assertTrue(host.server.users.get("telecom").data.get("balance").equals(8000L));

		host.run("back", "item paylist 3");
		assertTrue(host.run("click submitbutton").contains("(toast) 缴费号码为空"));
		shown = host.run("text telephoneEdit 44010001", "select Spinner01 1", "select Spinner02 1", "click submitbutton", "text EditText01 pay123", "click button1");
		assertTrue(shown, shown.contains("为87690044010001充值：\n电费 200元。"));
		assertTrue(shown, shown.contains("温馨提示：余额不足"));
	}
}
