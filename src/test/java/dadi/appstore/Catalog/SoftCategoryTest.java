package dadi.appstore.Catalog;

import static dadi.appstore.Catalog.Rows.assertIcons;
import static dadi.appstore.Catalog.Rows.assertRows;
import static dadi.appstore.Catalog.Rows.assertShows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftCategoryTest
{
	/**
	 * Software categories with their counts and icons; a category's ranking, newest and score lists
	 * hold its apps alone, with icons, in their order, paged by lastid to the end; back returns.
	 */
	@Test
	public void softwareCategoriesAndTheirLists() throws Exception
	{
		Host host = Host.start();
		host.run("tab 1", "item gvTopBar 1");
		assertShows(host.screen(), "生活出行 / 天气、地图与出行 / (6)", "实用工具 / 记账与文件管理 / (2)");
		assertIcons(SoftPage.instance.categoryAdapter, 0, 1);

		host.run("item softcatelist 0");
		SoftChildPage page = SoftChildPage.instance;
		assertShows(host.screen(), "生活出行\n", "地图导航 / 下载：2210次 | 大小：24.42K");
		assertIcons(page.firstAdapter, 0, 4);
		host.run("scroll listView1");
		assertTrue(Collections.frequency(host.server.log, "toppest") > 1);
		assertRows(page.firstAdapter, "地图导航", "天气通", "公交查询", "快递追踪", "菜谱大全", "闹钟");
		assertIcons(page.firstAdapter, 5, 5);
		assertFalse(host.screen().contains("获取列表中"));

		host.run("click button3", "scroll listView2");
		assertShows(host.screen(), "闹钟 / 更新时间：2026-04-15 | 大小：3.23K");
		assertRows(page.secondAdapter, "地图导航", "天气通", "公交查询", "快递追踪", "菜谱大全", "闹钟");
		assertIcons(page.secondAdapter, 5, 5);
		host.run("click button4", "scroll listView3");
		assertTrue(Collections.frequency(host.server.log, "scorelist") > 1);
		assertRows(page.thirdAdapter, "菜谱大全", "天气通", "公交查询", "地图导航", "快递追踪", "闹钟");
		assertIcons(page.thirdAdapter, 5, 5);
		assertFalse(host.screen().contains("获取列表中"));

		// a row opens its details; back leaves the category
		assertShows(host.run("item listView3 0") + host.screen(), "== SoftDetailsPage", "菜谱大全\n2.0");
		host.run("back", "back");
		assertShows(host.screen(), "实用工具 / 记账与文件管理 / (2)");
	}
}
