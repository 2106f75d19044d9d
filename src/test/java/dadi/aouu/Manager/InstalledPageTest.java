package dadi.aouu.Manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import dadi.app.Host;
import dadi.app.MainPage;
import dadi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstalledPageTest
{
	/**
	 * The phone's other apps, with the update the stand-in has for one: the Manager tab opens on
	 * them; a tap launches one, 卸载 starts the uninstaller, 更新 queues the newer version.
	 */
	@Test
	public void installedAppsLaunchUninstallUpdate() throws Exception
	{
		Host.install("com.example.weather", "天气通", "1.0.0");
		Host.install("com.example.notes", "记事本", "2.1");
		Host host = Host.start();
		// MainPage asks for updates from its own thread
		for (int i = 0; i < 40 && !host.server.log.contains("update"); i++)
			host.run("wait");
		ImageView badge = (ImageView) MainPage.instance.tabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.imageView1);
		assertFalse(shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.manager);
		host.run("wait", "tab 3");
		String screen = host.screen();
		assertTrue(screen, screen.contains("共有应用3个，可更新1个\n  | 天气通 / 已安装版本：1.0.0 | 最新版本：1.2.0 / 更新 / 卸载\n  | 记事本 / 已安装版本：2.1 / 卸载\n"));

		String shown = host.run("item listView1 1");
		assertTrue(shown, shown.contains("(intent android.intent.action.MAIN null null com.example.notes/.Main)"));
		shown = host.run("click button1", "item gvTopBar 1");
		assertTrue(shown, shown.contains("天气通已成功添加到下载列表"));
		assertTrue(host.screen(), host.screen().contains("共有任务：1个\n  | 天气通 / "));

		shown = host.run("item gvTopBar 0", "click button2");
		assertTrue(shown, shown.contains("(intent android.intent.action.DELETE package:com.example.weather null)"));
	}
}
