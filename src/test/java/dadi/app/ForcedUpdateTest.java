package dadi.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.util.AppConfig;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest
{
	/**
	 * A forced update leaves upgrade or exit; upgrade downloads the APK with progress and hands it
	 * to the installer, whole also when a request held the download on the way.
	 */
	@Test
	public void forcedUpdateDownloadsAndInstalls() throws Exception
	{
		Element up = (Element) StubHost.server().data.getElementsByTagName("update").item(0);
		up.setAttribute("version", "3.31");
		up.setAttribute("forced", "1");
		StubHost.server().fileDelay = 30;
		Host host = Host.start();
		String out = String.join("\n", host.shown);
		assertTrue(out, out.contains("(dialog) 发现新版本 3.31，是否升级？") && out.contains("升级\n退出"));
		assertFalse(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).isCancelable());

		// a request queued while the APK is being written holds it; it goes on from there
		boolean[] held = { false };
		Thread asker = new Thread(() -> {
			try
			{
				DownloadManager m = DownloadManager.instance;
				for (int i = 0; i < 5000; i++, Thread.sleep(2))
				{
					DownloadTask head = m.tasks.isEmpty() ? null : (DownloadTask) m.tasks.get(0);
					if (head != null && "update".equals(head.path) && head.count > 0 && head.count < head.weight)
					{
						m.addTask(AppConfig.sessionUrl, "<request><action>home</action></request>", null, 99);
						held[0] = true;
						return;
					}
				}
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		asker.start();
		out = host.run("button 升级");
		asker.join();
		assertTrue(held[0]);
		String prefix = "(intent android.intent.action.VIEW file://";
		assertTrue(out, out.contains(prefix) && out.contains(".apk application/vnd.android.package-archive)") && out.endsWith("(the app exits)"));
		String path = out.substring(out.indexOf(prefix) + prefix.length(), out.indexOf(" application/vnd"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/update.apk")), Files.readAllBytes(Paths.get(path)));
		ProgressDialog progress = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof ProgressDialog)
				progress = (ProgressDialog) d;
		assertTrue(progress != null && progress.getProgress() > 0);
	}
}
