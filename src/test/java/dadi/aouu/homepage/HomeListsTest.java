package dadi.aouu.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.app.StubHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest
{
	/**
	 * Recommended rows with their icons, a name with a space too; newest and ranking page by lastid
	 * to the end, in order.
	 */
	@Test
	public void recommendedNewestAndRankingLists() throws Exception
	{
		// the first app's icon has a space in its name
		Element first = (Element) StubHost.server().data.getElementsByTagName("app").item(0);
		String logo = first.getAttribute("logo");
		Path spaced = StubHost.server().files.toPath().resolve("icon 1.png");
		Files.copy(spaced.resolveSibling("icon1.png"), spaced, StandardCopyOption.REPLACE_EXISTING);
		first.setAttribute("logo", "$BASE/files/icon 1.png");
		Host host;
		try
		{
			host = Host.start();
		}
		finally
		{
			first.setAttribute("logo", logo);
			Files.delete(spaced);
		}
		List<Element> apps = host.server.children("apps");
		String screen = host.screen();
		int rows = 0;
		for (Element app : apps)
			if (app.getAttribute("recommend").equals("1"))
			{
				assertTrue(screen, screen.contains(app.getAttribute("name") + " / 下载：" + app.getAttribute("count") + "次"));
				assertNotNull("icon of row " + rows, RecommendPage.instance.adapter.getEntry(rows++).logo);
			}
		assertEquals(rows, RecommendPage.instance.adapter.getCount());

		// every page once: the rows are the whole catalogue, the last page drops the footer
		screen = host.run("item gvTopBar 1") + host.screen();
		assertTrue(Collections.frequency(host.server.log, "newest") > 1);
		assertFalse(screen, host.screen().contains("获取列表中"));
		assertEquals(apps.size(), NewestPage.instance.adapter.getCount());
		assertTrue(screen, screen.indexOf("天气通 / 更新时间：2026-11-02") < screen.indexOf("随手记账 / 更新时间：2026-10-21"));

		host.run("item gvTopBar 2");
		screen = host.screen();
		assertEquals(apps.size(), TopPage.instance.adapter.getCount());
		assertFalse(screen, screen.contains("获取列表中"));
		assertTrue(screen, screen.indexOf("方块消除 / 下载：4100次") < screen.indexOf("连连看 / 下载：3300次"));
	}
}
