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
public class EbookCategoryTest
{
	/**
	 * The Catalog's ebook tab: categories with counts and covers; a category's three lists hold
	 * its ebooks alone, with covers, in their order, paged to the end; rows open ebook details.
	 */
	@Test
	public void ebookCategoriesAndTheirLists() throws Exception
	{
		Host host = Host.start();
		host.run("tab 1", "item gvTopBar 3");
		assertShows(host.screen(), "电子书", "古典名著 / 四大名著 / (6)", "现代文学 / 近现代小说 / (1)");
		assertIcons(EbookPage.instance.adapter, 0, 1);

		host.run("item softcatelist 0");
		EbookChildPage page = EbookChildPage.instance;
		assertShows(host.screen(), "古典名著\n", "西游记 / 下载：860 |  / 大小：6.11K | 时间：2026-07-01");
		assertIcons(page.adapter1, 0, 4);
		host.run("scroll listView1");
		assertRows(page.adapter1, "西游记", "三国演义", "红楼梦", "水浒传", "聊斋志异", "儒林外史");
		assertIcons(page.adapter1, 5, 5);
		assertShows(host.run("item listView1 1") + host.screen(), "== ebookDetailsPage", "三国演义\n1.0");

		host.run("back", "click button3");
		assertIcons(page.adapter2, 0, 4);
		host.run("scroll listView2");
		assertRows(page.adapter2, "三国演义", "西游记", "红楼梦", "水浒传", "聊斋志异", "儒林外史");
		assertIcons(page.adapter2, 5, 5);

		host.run("click button4");
		assertIcons(page.adapter3, 0, 4);
		host.run("scroll listView3");
		assertRows(page.adapter3, "西游记", "红楼梦", "三国演义", "水浒传", "儒林外史", "聊斋志异");
		assertIcons(page.adapter3, 5, 5);
		assertFalse(host.screen().contains("获取列表中"));
		assertShows(host.run("item listView3 5") + host.screen(), "== ebookDetailsPage", "聊斋志异\n1.0");

		host.run("back", "back", "item softcatelist 1");
		assertRows(EbookChildPage.instance.adapter1, "围城");
	}
}
