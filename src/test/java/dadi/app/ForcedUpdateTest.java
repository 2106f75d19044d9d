package dadi.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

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
	/** A forced update leaves upgrade or exit; upgrade downloads the APK with progress and hands it to the installer. */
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

		out = host.run("button 升级");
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
