package dadi.app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	/** The launcher sends the session request; MainPage opens with its tabs and the recommended apps. */
	@Test
	public void startShowsTabsAndRecommendedApps() throws Exception
	{
		Host host = Host.start();
		String screen = host.screen();
		assertTrue(host.shown.toString(), host.shown.contains("== MainPage"));
		assertTrue(screen, screen.contains("主页") && screen.contains("分 类") && screen.contains("搜 索") && screen.contains("管 理"));
		assertTrue(screen, screen.contains("天气通 / 下载：1520次 | 大小：28.33K"));
		assertTrue(host.server.log.contains("home"));
	}
}
