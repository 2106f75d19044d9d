package dadi.aouu.Manager;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPackageChangeReceiverTest
{
	/** Packages added, replaced and removed on the phone change the installed list at once. */
	@Test
	public void packageChangesUpdateInstalledList() throws Exception
	{
		Host.install("com.example.weather", "天气通", "1.0.0");
		Host host = Host.start();
		host.run("tab 3", "item gvTopBar 0");
		assertTrue(host.screen(), host.screen().contains("共有应用2个"));

		Host.install("com.example.clock", "闹钟", "1.0");
		Host.broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock")));
		host.run("wait");
		assertTrue(host.screen(), host.screen().contains("共有应用3个") && host.screen().contains("  | 闹钟 / 已安装版本：1.0 / 卸载\n"));

		Host.install("com.example.weather", "天气通", "1.2.0");
		Host.broadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.weather")));
		host.run("wait");
		assertTrue(host.screen(), host.screen().contains("共有应用3个，可更新0个") && host.screen().contains("  | 天气通 / 已安装版本：1.2.0 / 卸载\n"));

		java.util.List<String> rows = new java.util.ArrayList<>();
		for (String line : host.screen().split("\n"))
			if (line.contains("已安装版本"))
				rows.add(line);
		int clock = rows.indexOf("  | 闹钟 / 已安装版本：1.0 / 卸载");
		String shown = host.run("click button2 " + clock);
		assertTrue(shown, shown.contains("DELETE package:com.example.clock"));
		assertTrue(host.screen(), host.screen().contains("共有应用2个") && !host.screen().contains("闹钟"));
	}
}
