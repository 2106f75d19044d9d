package dadi.app.RechargePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrafficTest
{
	/**
	 * The lookup checks VIN, engine and plate in that order; the fines list totals the chosen
	 * fines with the service fees; the plate can be added to the reminders; paying answers unpaid,
	 * and with a credited account it pays, after which the lookup finds no violations.
	 */
	@Test
	public void lookupFinesAndPay() throws Exception
	{
		Host host = Recharge.open("driver");
		host.run("item paylist 4");
		assertTrue(host.run("click nextbutton").contains("(toast) 车牌识别码不能为空"));
		assertTrue(host.run("text shibiemaEdit 123456", "click nextbutton").contains("(toast) 发动机号不能为空"));
		assertTrue(host.run("text fadongjiEdit E7788", "click nextbutton").contains("(toast) 车牌号码为空"));
		String shown = host.run("text chepaihaoEdit a12345", "click nextbutton");
		assertTrue(shown, shown.contains("== TrafficSearch"));
		assertTrue(shown, shown.contains("是否添加到交通违章自动提醒服务?"));
		assertTrue(host.run("button 是").contains("(toast) 添加交通违章自动提醒服务成功"));
		assertTrue(host.server.log.contains("addtrafficreminder"));
		String screen = host.screen();
		assertTrue(screen, screen.contains("2.车牌号：粤A12345 / 违章地点：广州大道北 / 违章时间：2026-11-03 19:05 / 本金：150.00元 / 滞纳金：30.00元"));

		assertTrue(host.run("click button1").contains("(toast) 没有选中违章记录"));
		host.run("click textView1");
		assertTrue(host.screen(), host.screen().contains("代办费合计：10.00元 / 缴费总额：210.00元 / 实际支付：205.00元"));
		host.run("click allselected");
		assertTrue(host.screen(), host.screen().contains("本金合计：550.00元 / 滞纳金合计：30.00元 / 代办费合计：20.00元 / 缴费总额：600.00元 / 实际支付：591.00元"));
		shown = host.run("click button1");
		assertTrue(shown, shown.contains("为车牌：粤A12345 缴违章费用:591.0元"));
		assertTrue(host.run("click button1").contains("(toast) 密码为空"));
		assertTrue(host.run("text EditText01 pay123", "click button1").contains("温馨提示：余额不足"));

		Recharge.credit(host, "driver", 100000);
		shown = host.run("click button1", "text EditText01 pay123", "click button1");
		assertTrue(shown, shown.contains("(toast) 缴费成功"));
		assertEquals(100000 - 59100L, host.server.users.get("driver").data.get("balance"));
		shown = host.run("back", "click nextbutton");
		assertTrue(shown, shown.contains("暂时没有违章记录"));
	}
}
