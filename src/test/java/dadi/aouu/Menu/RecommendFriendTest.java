package dadi.aouu.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import dadi.app.Host;
import dadi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class RecommendFriendTest
{
	/** Menu item 4: numbers picked from the contacts (search filters them), sent to the stand-in, then the SMS composer. */
	@Test
	public void pickedContactsGetTheRecommendationSms() throws Exception
	{
		Host host = Host.start();
		host.device.addContact("张三", "13800000001", "13800000002");
		host.device.addContact("李四", "13900000003");
		host.device.addContact("王五", "010-88886666");
		host.device.addContact("赵六", "138-0000-0009");

		String out = host.run("menu 4", "click submitBt");
		assertTrue(out, out.contains("== RecommendFriendPage") && out.contains("(toast) 号码为空!"));
		assertTrue(host.server.log.toString(), !host.server.log.contains("commend"));

		host.run("click cardButton");
		String screen = host.screen();
		assertTrue(screen, screen.contains("  | [ ]  / 李四 / 13900000003\n  | [ ]  / 张三 / 13800000001\n  | [ ]  / 张三 / 13800000002\n  | [ ]  / 赵六 / 138-0000-0009\n"));
		assertTrue(screen, !screen.contains("王五"));
		assertEquals("loading ends", android.view.View.GONE, host.top().findViewById(R.id.progressBar1).getVisibility());
		host.run("text EditText01 张");
		screen = host.screen();
		assertTrue(screen, screen.contains("张三 / 13800000002") && !screen.contains("李四") && !screen.contains("赵六"));
		out = host.run("text EditText01 孙", "click ImageButton01");
		assertTrue(out, out.contains("(toast) 您搜索的内容不存在，请重新输入！"));

		host.run("text EditText01 ", "item ListView01 2", "item ListView01 3");
		assertTrue(host.screen(), host.screen().contains("确    定(2)"));
		host.run("click buttonSure");
		EditText phones = (EditText) host.top().findViewById(R.id.telephoneEdit);
		assertEquals("13800000002\n13800000009", phones.getText().toString());

		out = host.run("click submitBt");
		assertTrue(out, out.contains("(intent android.intent.action.SENDTO smsto:13800000002,13800000009 null sms_body=我在用遨友广场，下载软件、充话费、备份通讯录都很方便，推荐你也试试！)"));
		assertTrue(out, out.contains("(toast) 推荐成功!"));
		Element rec = (Element) host.server.data.getElementsByTagName("recommendation").item(0);
		assertEquals("13800000002,13800000009", rec.getAttribute("phones"));
	}
}
