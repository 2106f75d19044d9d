package dadi.aouu.softdesc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dadi.app.Host;
import dadi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest
{
	/** A software row opens its details with screenshots; favourite, share and download; an ebook row its own page. */
	@Test
	public void softwareAndEbookDetails() throws Exception
	{
		Host host = Host.start();
		String out = host.run("item recommendlist 0") + host.screen();
		for (String s : new String[] { "== SoftDetailsPage", "天气通", "1.2.0", "时间：2026-11-02", "下载：1520次", "大小：28.33K", "实时天气与七日预报。" })
			assertTrue(out, out.contains(s));
		assertEquals(R.drawable.star4, shadowOf(SoftDetailsPage.instance.findViewById(R.id.starImage).getBackground()).getCreatedFromResId());
		assertTrue(host.server.log.contains("details"));
		assertEquals(2, SoftDetailsPage.instance.bitmaps.length);
		for (int i = 0; i < 2; i++)
			assertNotNull("screenshot " + i, SoftDetailsPage.instance.bitmaps[i]);

		assertTrue(host.run("click storeButton").contains("(toast) 收藏成功"));
		assertTrue(host.run("click storeButton").contains("(toast) 已存在收藏夹中"));
		out = host.run("click shareButton");
		assertTrue(out, out.contains("android.intent.action.SEND null text/* text=我正在使用一款应用叫< 天气通>") && out.contains("/t-1-0]"));
		assertTrue(host.run("click downloadButton").contains("天气通已成功添加到下载列表"));
		out = host.run("click downloadButton") + host.screen();
		assertTrue(out, out.contains("== back to MainPage") && out.contains("天气通 / 已下载"));
		out = host.run("item gvTopBar 2") + host.screen();
		assertTrue(out, out.contains("天气通 / 下载次数：1520"));

		out = host.run("tab 0", "item recommendlist 3") + host.screen();
		for (String s : new String[] { "== ebookDetailsPage", "西游记", "时间：2026-07-01", "下载：860次", "古典名著。" })
			assertTrue(out, out.contains(s));
		assertTrue(host.run("click downloadButton").contains("西游记已成功添加到下载列表"));
		out = host.run("click ManagerButton") + host.screen();
		assertTrue(out, out.contains("西游记 / 电子书"));
	}
}
