package dadi.aouu.Manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.aouu.util.FileUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownLoadedPageTest
{
	/** Runs "wait" until the log since the last input, or the screen, shows text (a download runs on its own thread). */
	static void waitFor(Host host, String text) throws Exception
	{
		int from = host.shown.size() - 1;
		while (from > 0 && !host.shown.get(from).startsWith("> "))
			from--;
		String seen = "";
		for (int i = 0; i < 60 && !seen.contains(text); i++)
			seen = String.join("\n", host.shown.subList(from, host.shown.size())) + host.run("wait") + host.screen();
		assertTrue(seen, seen.contains(text));
	}

	static byte[] served(String name) throws Exception
	{
		return Files.readAllBytes(new File("stubs/data/files", name).toPath());
	}

	/**
	 * A download from the home list: paused half way, resumed with the rest asked by Range, then
	 * offered for install, and found there when queued again. An ebook opens as text; delete asks
	 * first and removes the file only when its box is checked; a deleted row can be queued again.
	 */
	@Test
	public void pauseResumeInstallOpenDelete() throws Exception
	{
		Host host = Host.start();
		File apk = new File(FileUtil.resolvePath("downLoad/天气通.apk"));
		host.server.fileDelay = 3000;
		host.run("tab 3", "tab 0", "click downloadButton", "tab 3");
		host.run("item listView1 0");
		assertTrue(host.screen(), host.screen().contains("天气通 / 正在下载 / 大小：28.33K / ") && host.screen().contains("% / 暂停 / 删除 / 详情"));
		String shown = host.run("click layOut1");
		waitFor(host, "天气通 用户暂停下载");
		assertTrue(host.screen(), host.screen().contains("天气通 / 暂停下载 / 大小：28.33K / "));
		assertTrue(apk.length() + "", apk.length() > 0 && apk.length() < 29006);

		host.server.fileDelay = 0;
		host.run("item listView1 0", "click layOut1");
		waitFor(host, "天气通 下载完成");
		assertTrue(host.screen(), host.screen().contains("天气通 / 已下载 / 大小：28.33K / 100%"));
		assertArrayEquals(served("weather.apk"), Files.readAllBytes(apk.toPath()));

		shown = host.run("item listView1 0", "click layOut1");
		assertTrue(shown, shown.contains("(intent android.intent.action.VIEW file://" + apk.getPath() + " application/vnd.android.package-archive)"));
		shown = host.run("tab 0", "click downloadButton", "tab 3");
		assertTrue(shown, shown.contains("天气通下载队列中已存在"));
		assertTrue(host.screen(), host.screen().contains("共有任务：1个"));

		// the ebook comes first in the list: unfinished, then the newest finished
		host.run("tab 0", "item recommendlist 3", "click downloadButton", "back", "tab 3");
		waitFor(host, "西游记 / 电子书 / 大小：6.11K / 100%");
		File txt = new File(FileUtil.resolvePath("downLoad/西游记.txt"));
		shown = host.run("item listView1 0", "click layOut1");
		assertTrue(shown, shown.contains("(intent android.intent.action.VIEW " + android.net.Uri.fromFile(txt) + " text/plain)"));

		shown = host.run("item listView1 1", "click layOut2", "check checkBox1", "button 确定");
		assertTrue(shown, shown.contains("确认删除，天气通 ?"));
		assertFalse(apk.exists());
		host.run("item listView1 0", "click layOut2", "button 确定");
		assertTrue(host.screen(), host.screen().contains("共有任务：0个"));
		assertEquals(6256, txt.length());

		// queued again, its old file gives way to a new download
		host.run("tab 0", "item recommendlist 3", "click downloadButton", "back", "tab 3");
		waitFor(host, "西游记 / 电子书 / 大小：6.11K / 100%");
		assertTrue(host.screen(), host.screen().contains("共有任务：1个"));
	}
}
