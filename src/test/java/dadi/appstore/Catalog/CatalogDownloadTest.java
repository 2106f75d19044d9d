package dadi.appstore.Catalog;

import static dadi.appstore.Catalog.Rows.assertShows;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogDownloadTest
{
	/**
	 * A category row's download button queues the app, which the Manager tab's downloads show
	 * fetched; on the Catalog tab a second Back within two seconds exits.
	 */
	@Test
	public void downloadButtonQueuesAndDoubleBackExits() throws Exception
	{
		Host host = Host.start();
		host.run("tab 1", "item gvTopBar 1", "item softcatelist 1");
		SoftChildPage page = SoftChildPage.instance;
		page.firstAdapter.getView(1, null, page.firstList).findViewById(R.id.downloadButton).performClick();
		assertShows(host.run("wait"), "(toast) 随手记账已成功添加到下载列表，点击查看下载进度");

		host.run("tab 3", "item gvTopBar 1");
		assertShows(host.screen(), "共有任务：1个", "随手记账 / 已下载 / 大小：28.33K / 100%");

		host.run("tab 1", "back");
		assertShows(host.run("back"), "(toast) 再按一次退出程序");
		assertShows(host.run("back"), "(the app exits)");
		assertTrue(host.exited);
	}
}
