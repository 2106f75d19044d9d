package dadi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstalledUpdateTest
{
	/** The installed packages go to the stand-in; one the catalogue has newer gets the mark, the Manager tab a badge. */
	@Test
	public void newerCatalogueVersionMarksUpdate() throws Exception
	{
		Host.install("com.example.weather", "天气通", "1.0.0");
		Host.install("com.example.map", "地图导航", "3.1");
		Host.install("com.example.notes", "记事本", "2.1");
		Host host = Host.start();
		// MainPage sends the list from its own thread
		for (int i = 0; i < 40 && !host.server.log.contains("update"); i++)
			host.run("wait");
		assertTrue(host.server.log.contains("update"));
		for (Object o : MainPage.instance.appList)
		{
			AppInfo app = (AppInfo) o;
			assertEquals(app.packageName, app.packageName.equals("com.example.weather"), app.hasUpdate);
			if (app.hasUpdate)
				assertEquals("1.2.0|1", app.newVersion + "|" + app.appId);
		}
		ImageView tab = (ImageView) MainPage.instance.tabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.imageView1);
		assertFalse(shadowOf(tab.getDrawable()).getCreatedFromResId() == R.drawable.manager);
		String out = host.run("tab 3") + host.screen();
		assertTrue(out, out.contains("天气通 / 已安装版本：1.0.0 | 最新版本：1.2.0") && out.contains("地图导航 / 已安装版本：3.1 / 卸载"));
	}
}
