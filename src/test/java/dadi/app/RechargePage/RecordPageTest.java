package dadi.app.RechargePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.aouu.util.AppSettings;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordPageTest
{
	/**
	 * Both histories page by lastid as the list is scrolled to its end, also after a reply that came
	 * while signed out; a paid record's reversal is confirmed and gives the amount back.
	 */
	@Test
	public void historiesPageAndReversal() throws Exception
	{
		Host host = Recharge.open("payer");
		Recharge.credit(host, "payer", 20000);
		host.run("item paylist 0");
		for (int i = 0; i < 6; i++)
			assertTrue(host.run("text telephoneEdit 1391234567" + i, "click submitbutton", "text EditText01 pay123", "click button1").contains("充值已提交"));
		host.run("back", "item gvTopBar 3");
		String screen = host.screen();
		assertTrue(screen, screen.contains("手机话费：30元 / 状态： / 成功 / 手机号码：13912345675"));
		assertFalse(screen, screen.contains("13912345670"));
		assertTrue(screen, screen.contains("获取列表中..."));
		// a page asked for, whose reply comes after signing out, holds no later page back
		RecordPage.instance.loading = true;
		AppSettings.instance.activated = false;
		RecordPage.instance.handler.sendEmptyMessage(0);
		host.settle();
		AppSettings.instance.activated = true;
		host.run("scroll historylist");
		screen = host.screen();
		assertTrue(screen, screen.contains("手机号码：13912345670"));
		assertFalse(screen, screen.contains("获取列表中..."));
		assertEquals(2, Collections.frequency(host.server.log, "pshistory"));

		String shown = host.run("click cancelButton");
		assertTrue(shown, shown.contains("是否提交冲正"));
		assertTrue(host.run("button 确定").contains("(toast) 冲正成功"));
		assertEquals(20000 - 5 * 2985L, host.server.users.get("payer").data.get("balance"));

		host.run("click button3");
		screen = host.screen();
		assertTrue(screen, screen.contains("冲正退款：手机话费：30元 收入29.85元"));
		assertTrue(screen, screen.contains("获取列表中..."));
		host.run("scroll Ubihistorylist");
		screen = host.screen();
		assertEquals(6, screen.split("支出29.85元", -1).length - 1);
		assertFalse(screen, screen.contains("获取列表中..."));
	}
}
