package dadi.aouu.Manager;

import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavorityPageTest
{
	/** Apps favourited from their details: listed, downloaded, opened, deleted after asking. */
	@Test
	public void favouritesDownloadDetailsDelete() throws Exception
	{
		Host host = Host.start();
		host.run("item recommendlist 1", "click storeButton", "back", "item recommendlist 3", "click storeButton", "back", "tab 3", "item gvTopBar 2");
		List<String> rows = new ArrayList<>();
		for (String line : host.screen().split("\n"))
			if (line.contains("下载次数"))
				rows.add(line);
		assertTrue(host.screen(), host.screen().contains("共有应用:2个"));
		int account = rows.indexOf("  | 随手记账 / 下载次数：980 | 大小：28.33K / 下载 / 删除");
		int book = rows.indexOf("  | 西游记 / 下载次数：860 | 大小：6.11K / 下载 / 删除");
		assertTrue(rows.toString(), account >= 0 && book >= 0);

		String shown = host.run("click button1 " + account);
		assertTrue(shown, shown.contains("随手记账已成功添加到下载列表"));
		shown = host.run("item listView1 " + book);
		assertTrue(shown, shown.contains("== ebookDetailsPage") && host.screen().contains("西游记\n1.0\n"));

		host.run("back");
		shown = host.run("click button2 " + account, "button 确定");
		assertTrue(shown, shown.contains("确认删除收藏，随手记账 ?") && shown.contains("清除收藏成功"));
		assertTrue(host.screen(), host.screen().contains("共有应用:1个\n  | 西游记 / "));
		host.run("item gvTopBar 1");
		assertTrue(host.screen(), host.screen().contains("  | 随手记账 / "));
	}
}
