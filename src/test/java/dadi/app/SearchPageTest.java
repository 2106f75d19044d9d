package dadi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest
{
	/** Results page by lastid; hot keywords, a shake turns to the next ones; no match, empty keyword and clear. */
	@Test
	public void searchKeywordsAndShake() throws Exception
	{
		Host host = Host.start();
		List<Element> apps = host.server.children("apps");
		host.run("tab 2");
		assertTrue(host.screen(), host.screen().contains("获取列表中"));
		host.run("scroll searchlist");
		assertEquals(apps.size(), SearchPage.instance.adapter.getCount());
		assertFalse(host.screen().contains("获取列表中"));

		List<Element> keywords = host.server.children("keywords");
		String out = host.run("click delete") + host.screen();
		assertTrue(out, out.contains("热门搜索\n" + keywords.get(0).getTextContent() + "\n") && out.contains(keywords.get(39).getTextContent()));
		assertFalse(out, out.contains(keywords.get(40).getTextContent() + "\n"));
		out = host.run("shake", "shake") + host.screen();
		assertTrue(out, out.contains("热门搜索\n" + keywords.get(40).getTextContent() + "\n"));

		out = host.run("click one") + host.screen();
		assertTrue(out, out.contains("[edit] " + keywords.get(40).getTextContent()) && out.contains("  | 飞机大战 / 下载：2750次"));
		out = host.run("text searchEdit 没有的软件", "click searchButton") + host.screen();
		assertTrue(out, out.contains("没有找到相关软件！") && !out.contains("  | "));
		assertTrue(host.run("click delete", "click searchButton").contains("(toast) 关键字不能为空"));
		assertTrue(host.screen().contains("热门搜索"));

		out = host.run("text searchEdit 象棋", "click searchButton", "item searchlist 0") + host.screen();
		assertTrue(out, out.contains("== SoftDetailsPage") && out.contains("人机对弈象棋。"));
	}
}
