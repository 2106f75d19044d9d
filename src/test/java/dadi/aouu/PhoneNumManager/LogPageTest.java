package dadi.aouu.PhoneNumManager;

import static org.junit.Assert.assertTrue;

import dadi.aouu.Menu.LoginPage;
import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogPageTest
{
	/**
	 * Logged out, the log tab offers its login; signed in it shows no record yet; its button goes
	 * to the contacts tab, whose backup then shows on the log tab next to the SMS one.
	 */
	@Test
	public void logTabLogsInGoesToSyncAndShowsTheLastOperations() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("qian11", "secret1").mobile = "13700000011";
		host.device.addContact("张三", "13800000001");
		host.device.addSms("10086", 1, "话费余额10元", 1000);
		Phone.open(host, null);
		host.run("item gvTopBar 2");
		assertTrue(host.screen(), host.screen().contains("日志\n未登录\n") && host.screen().contains("登录\n去同步"));

		String out = host.run("click buttonLogin");
		assertTrue(out, host.top() instanceof LoginPage);
		out = host.run("text usenameEditView qian11", "text usepasswordeditView secret1", "click loginButton");
		assertTrue(out, out.contains("== back to PhoneNumManager"));
		assertTrue(host.screen(), host.screen().contains("日志\nqian11\n通讯录：\n暂无记录\n短信：\n暂无记录\n去同步"));

		host.run("click buttonSync");
		assertTrue(host.screen(), host.screen().contains("手机通讯录：1条记录"));
		Phone.run(host, "备份成功", "click linearLayout3", "item ListView01 0");
		Phone.run(host, "备份成功", "item gvTopBar 1", "click linearLayout3");
		host.run("item gvTopBar 2");
		assertTrue(host.screen(), host.screen().contains("通讯录：\n 操作: 全部备份\n 云端更新: 1条\n 手机更新: 0条\n 状态: 完成"));
		assertTrue(host.screen(), host.screen().contains("短信：\n 操作: 备份\n 服务器更新: 1条\n 手机更新: 0条\n 状态: 完成"));

		// logged out, then in again from this tab: the other tabs ask for the cloud counts again
		host.run("menu 1", "button 确定", "click buttonLogin", "text usenameEditView qian11", "text usepasswordeditView secret1", "click loginButton");
		host.run("item gvTopBar 1");
		assertTrue(host.screen(), host.screen().contains("云端短信：1条记录"));
	}
}
