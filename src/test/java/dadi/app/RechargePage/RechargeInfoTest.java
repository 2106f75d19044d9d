package dadi.app.RechargePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeInfoTest
{
	/**
	 * The reminders tab: the user's empty list, adding a phone and a car reminder through the
	 * page's checks, the list with the stand-in's balance and violation count, editing the car
	 * (its colour back from the history picker), and deleting it.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void addEditAndDeleteReminders() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("zhaoliu", "123456");
		host.run("tab 4", "click psbt", "item gvTopBar 2");
		assertTrue(host.screen(), host.screen().contains("您还没有登录，请先登录"));
		host.run("click loginButton", "text usenameEditView zhaoliu", "text usepasswordeditView 123456", "click loginButton");
		assertTrue(host.screen(), host.screen().contains("您还没有设置任何提醒"));

		String shown = host.run("click addbt", "click baocunbutton01", "text telephoneEdit01 02087654321", "text value 50", "click baocunbutton01",
				"check RadioButton2", "click baocunbutton02", "text chepaihaoEdit A12345", "click baocunbutton02", "text fadongjiEdit E7788",
				"click baocunbutton02", "text shibiemaEdit 123456", "click baocunbutton02");
		assertTrue(shown, shown.matches("(?s).*号码不能为空.*号码已经添加！.*车牌号码为空.*发动机号码为空.*车辆识别码为空.*\\(toast\\) 已经添加！.*"));
		List<Map<String, String>> reminders = (List<Map<String, String>>) host.server.users.get("zhaoliu").data.get("reminders");
		assertEquals(2, reminders.size());
		assertEquals("2001 02087654321 50", reminders.get(0).get("pid") + " " + reminders.get(0).get("account") + " " + reminders.get(0).get("min_balance"));
		assertEquals("粤A12345 G 123456 E7788", reminders.get(1).get("vehicle_no") + " " + reminders.get(1).get("vehicle_color") + " "
				+ reminders.get(1).get("rack_no") + " " + reminders.get(1).get("engine_no"));

		host.run("back");
		String screen = host.screen();
		assertTrue(screen, screen.contains("查询号码：02087654321\n查询业务：固定电话\n余额：-35.60元"));
		assertTrue(screen, screen.contains("查询车牌：粤A12345\n交通违章3笔"));

		// edit the car: the form is filled in; a yellow plate saved, then picked from the history
		host.run("longclick linearLayout1 1", "item ListView01 0");
		assertTrue(host.screen(), host.screen().contains("编辑提醒内容") && host.screen().contains("[edit] A12345"));
		host.run("click choice02", "back", "select Spinner02 2", "click baocunbutton02");
		assertEquals("R", reminders.get(1).get("vehicle_color"));
		host.run("click choice02", "item ListView01 0");
		assertTrue(host.screen(), host.screen().contains("[edit] A12345\n车牌颜色：\n  | 车牌颜色黄色\n"));

		shown = host.run("back", "longclick linearLayout1 1", "item ListView01 1", "button 确定");
		assertTrue(shown, shown.contains("确认删除，粤A12345 ?"));
		assertFalse(host.screen(), host.screen().contains("查询车牌"));
		assertTrue(host.screen(), host.screen().contains("查询号码：02087654321"));
		assertEquals(1, reminders.size());
	}
}
