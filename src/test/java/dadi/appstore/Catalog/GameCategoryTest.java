package dadi.appstore.Catalog;

import static dadi.appstore.Catalog.Rows.assertIcons;
import static dadi.appstore.Catalog.Rows.assertRows;
import static dadi.appstore.Catalog.Rows.assertShows;
import static org.junit.Assert.assertFalse;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCategoryTest
{
	/**
	 * Game categories with counts and icons; a category's recommended, newest and ranking lists
	 * hold its games alone, with icons, in their order, paged to the end; rows open details; back
	 * returns.
	 */
	@Test
	public void gameCategoriesAndTheirLists() throws Exception
	{
		Host host = Host.start();
		host.run("tab 1", "item gvTopBar 2");
		assertShows(host.screen(), "休闲益智 / 消除与闯关 / (6)", "棋牌策略 / 方块与象棋 / (2)");
		assertIcons(GamePage.instance.categoryAdapter, 0, 1);

		host.run("item gamecatelist 0");
		GameChildPage page = GameChildPage.instance;
		assertShows(host.screen(), "休闲益智\n", "连连看 / 下载：3300次 | 大小：25.40K");
		assertIcons(page.recommendAdapter, 0, 4);
		host.run("scroll listView1");
		assertRows(page.recommendAdapter, "连连看", "飞机大战", "数独", "贪吃蛇", "扫雷", "拼图");
		assertIcons(page.recommendAdapter, 5, 5);
		assertShows(host.run("item listView1 2") + host.screen(), "== SoftDetailsPage", "数独\n1.0");

		host.run("back", "click button3");
		assertShows(host.screen(), "飞机大战 / 更新时间：2026-08-30 | 大小：26.37K");
		assertIcons(page.updateAdapter, 0, 4);
		host.run("scroll listView2");
		assertRows(page.updateAdapter, "连连看", "飞机大战", "数独", "贪吃蛇", "扫雷", "拼图");
		assertShows(host.run("item listView2 5") + host.screen(), "== SoftDetailsPage", "拼图\n1.3");

		host.run("back", "click button4");
		assertIcons(page.rankAdapter, 0, 4);
		host.run("scroll listView3");
		assertRows(page.rankAdapter, "扫雷", "连连看", "数独", "飞机大战", "贪吃蛇", "拼图");
		assertIcons(page.rankAdapter, 5, 5);
		assertFalse(host.screen().contains("获取列表中"));
		assertShows(host.run("item listView3 0") + host.screen(), "== SoftDetailsPage", "扫雷\n1.0");

		host.run("back", "back");
		assertShows(host.screen(), "棋牌策略 / 方块与象棋 / (2)");
	}
}
