package dadi.appstore.Catalog;

import static dadi.appstore.Catalog.Rows.assertIcons;
import static dadi.appstore.Catalog.Rows.assertRows;
import static dadi.appstore.Catalog.Rows.assertShows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class SubjectPageTest
{
	/**
	 * The Catalog tab opens on the start reply's subjects; a subject's page asks for it and shows
	 * its name, description and apps, whose rows open software or ebook details; a subject the
	 * server no longer has answers with its message.
	 */
	@Test
	public void subjectsAndTheirPages() throws Exception
	{
		Host host = Host.start();
		host.run("tab 1");
		assertShows(host.screen(), "出行必备 / 天气与地图，出门不迷路", "名著阅读 / 经典文学随身读");
		assertRows(SubjectPage.instance.adapter, "出行必备", "休闲时光", "名著阅读");
		assertIcons(SubjectPage.instance.adapter, 0, 2);

		host.run("item subjectlist 0");
		assertTrue(host.server.log.contains("special"));
		String screen = host.screen();
		assertShows(screen, "出行必备\n", "出门前看天气，路上用地图，再带一本书。", "天气通 / 下载：1520次 | 大小：28.33K", "西游记 / 下载：860次 | 大小：6.11K");
		assertFalse(screen, screen.contains("获取内容中"));
		assertRows(SubjectChildPage.instance.adapter, "天气通", "地图导航", "西游记");
		assertIcons(SubjectChildPage.instance.adapter, 0, 2);

		// row 0 is the description
		assertShows(host.run("item subjectlist 1") + host.screen(), "== SoftDetailsPage", "天气通\n1.2.0");
		host.run("back");
		assertShows(host.run("item subjectlist 3") + host.screen(), "== ebookDetailsPage", "西游记\n1.0");
		host.run("back", "back");
		assertShows(host.screen(), "休闲时光 / 轻松小游戏合集");

		// the second subject withdrawn from the catalogue meanwhile
		for (Element s : host.server.children("subjects"))
			if (s.getAttribute("id").equals("2"))
				s.getParentNode().removeChild(s);
		assertShows(host.run("item subjectlist 1"), "(dialog) 提示: 温馨提示：请求资源不存在");
	}
}
