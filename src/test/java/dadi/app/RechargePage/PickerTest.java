package dadi.app.RechargePage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.aouu.util.TelPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest
{
	/**
	 * The phone's contacts (with search) and call log offer mobile numbers to a phone top-up and
	 * landlines too to the telecom bill; saved numbers come back from history, and deleted ones,
	 * one after another, are gone, saved twice or not, while another product keeps its own. Each
	 * pick fills the number field.
	 */
	@Test
	public void contactsCallLogAndHistory() throws Exception
	{
		Host host = Recharge.open("picker");
		long now = System.currentTimeMillis();
		host.device.addContact("张三", "13800000001", "020-12345678");
		host.device.addContact("李四", "+8613900000002");
		host.device.addCall("王五", "13700000003", 2, now);
		host.device.addCall("赵六", "02087654321", 1, now - 1000);

		host.run("item paylist 0", "click choice", "dialogitem 0");
		String screen = host.screen();
		assertTrue(screen, screen.indexOf("李四 / +8613900000002") < screen.indexOf("张三 / 13800000001"));
		assertFalse(screen, screen.contains("020-12345678"));
		assertTrue(host.run("click ImageButton01").contains("(toast) 请输入姓名！"));
		assertTrue(host.run("text EditText01 王", "click ImageButton01").contains("(toast) 您搜索的内容不存在，请重新输入！"));
		host.run("text EditText01 张");
		assertFalse(host.screen().contains("李四"));
		host.run("item ListView01 0");
		assertTrue(host.screen(), host.screen().contains("[edit] 13800000001\n"));

		host.run("click choice", "dialogitem 1");
		assertFalse(host.screen().contains("02087654321"));
		host.run("item ListView01 0");
		assertTrue(host.screen(), host.screen().contains("[edit] 13700000003\n"));

		host.run("click submitbutton", "click button2", "text telephoneEdit 1", "click choice", "dialogitem 2");
		assertTrue(host.screen(), host.screen().contains("| [ ]  / 13700000003"));
		host.run("item ListView01 0");
		assertTrue(host.screen(), host.screen().contains("[edit] 13700000003\n"));
		host.run("text telephoneEdit 13700000004", "click submitbutton", "click button2", "text telephoneEdit 13700000003", "click submitbutton", "click button2");
		// the number saved twice here, and once under another product
		TelPrefs.instance.addRecord("other", "13700000003");
		host.run("click choice", "dialogitem 2", "longitem ListView01 0", "button 确定", "longitem ListView01 0", "button 确定", "back", "click choice", "dialogitem 2");
		assertTrue(host.screen(), host.screen().contains("暂无历史记录"));
		assertTrue(TelPrefs.instance.prefs.getAll().containsValue("13700000003"));

		host.run("back", "back", "item paylist 2", "click choice", "dialogitem 0");
		assertTrue(host.screen(), host.screen().contains("张三 / 020-12345678"));
		host.run("item ListView01 2");
		assertTrue(host.screen(), host.screen().contains("[edit] 02012345678\n"));
		host.run("click choice", "dialogitem 1");
		assertTrue(host.screen(), host.screen().contains("赵六   (0手机号码) / 02087654321"));
	}
}
