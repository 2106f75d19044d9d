package dadi.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.aouu.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroGuideTest
{
	/** On the first run the start reply leads to the intro guide; swiping through it opens MainPage and marks setup finished. */
	@Test
	public void firstRunShowsGuideThenMainPage() throws Exception
	{
		Host.freshInstall = true;
		Host host = Host.start();
		String out = String.join("\n", host.shown);
		assertTrue(out, out.contains("== FlingGalleryActivity") && !out.contains("== MainPage"));
		out = host.run("fling left", "fling left", "fling left") + host.screen();
		assertTrue(out, out.contains("  | 遨友精品") && !out.contains("== MainPage"));
		out = host.run("fling left") + host.screen();
		assertTrue(out, out.contains("== MainPage") && out.contains("天气通 / 下载：1520次"));
		assertTrue(host.top().getSharedPreferences("aouu_settings", 0).getBoolean("finished", false));
		assertFalse(AppConfig.firstRun);
	}
}
