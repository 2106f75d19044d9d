package dadi.aouu.Manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.aouu.util.FileUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownLoadedPageRestoreTest
{
	/** A paused download is saved on exit, shown again after a restart, and resumed from where it stopped. */
	@Test
	public void queueRestoredAfterRestart() throws Exception
	{
		Host host = Host.start();
		host.server.fileDelay = 3000;
		host.run("tab 3", "tab 0", "click downloadButton", "tab 3", "item listView1 0", "click layOut1");
		DownLoadedPageTest.waitFor(host, "天气通 用户暂停下载");
		String shown = host.run("back", "back");
		assertTrue(shown, shown.contains("(the app exits)"));

		File apk = new File(FileUtil.resolvePath("downLoad/天气通.apk"));
		long saved = apk.length();
		assertTrue(saved + "", saved > 0 && saved < 29006);

		host.server.fileDelay = 0;
		host.run("restart", "tab 3");
		assertTrue(host.screen(), host.screen().contains("共有任务：1个\n  | 天气通 / 暂停下载 / 大小：28.33K / " + saved * 100 / 29006 + "%"));
		host.run("item listView1 0", "click layOut1");
		DownLoadedPageTest.waitFor(host, "天气通 / 已下载 / 大小：28.33K / 100%");
		assertArrayEquals(DownLoadedPageTest.served("weather.apk"), Files.readAllBytes(apk.toPath()));
	}
}
