package dadi.aouu.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import dadi.app.Host;
import dadi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemNoticeTest
{
	/** The start's notices raise the notification; it opens the list; read ones lose the unread mark; flings page through. */
	@Test
	public void noticesFromTheStartAreListedReadAndPaged() throws Exception
	{
		Host host = Host.start();
		assertTrue(host.shown.toString(), host.shown.contains("(notification) 系统公告: 有新的邀友公告，请注意查收"));

		String out = host.run("notification");
		assertTrue(out, out.contains("== SystemNotice"));
		String screen = host.screen();
		assertTrue(screen, screen.contains("  | 系统维护通知 / 2026-12-05\n  | 话费充值九五折 / 2026-11-11\n  | 遨友广场正式上线 / 2026-10-01"));
		assertEquals("unread,unread,unread", marks(host));

		host.run("item listView1 1");
		assertTrue(host.screen(), host.screen().contains("话费充值九五折\n11月11日至11月20日，手机话费充值享九五折优惠。"));
		host.run("fling left");
		assertTrue(host.screen(), host.screen().contains("遨友广场正式上线，软件、游戏、电子书一站下载，欢迎使用。"));
		out = host.run("fling left");
		assertTrue(out, out.contains("(toast) 已经是最后一条公告了"));

		host.run("back");
		assertTrue(host.top() instanceof SystemNotice);
		assertEquals("unread,read,read", marks(host));
		out = host.run("item listView1 0", "fling right");
		assertTrue(out, out.contains("(toast) 已经是第一条公告了"));
	}

	// each row's mark, as the list shows it: unread rows are green with the unread icon
	private static String marks(Host host)
	{
		ListView list = (ListView) host.top().findViewById(R.id.listView1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title);
			boolean unread = title.getCurrentTextColor() == 0xff749904 && title.getCompoundDrawables()[2] != null;
			sb.append(sb.length() > 0 ? "," : "").append(unread ? "unread" : "read");
		}
		return sb.toString();
	}
}
