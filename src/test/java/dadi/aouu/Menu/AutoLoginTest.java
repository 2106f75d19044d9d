package dadi.aouu.Menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.app.InitPage;
import dadi.app.MainPage;
import dadi.aouu.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest
{
	/** With auto-login ticked in the settings, the next start signs in with the saved account, no login page. */
	@Test
	public void autoLoginSignsInAtNextStart() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("wang5", "secret1");
		host.run("menu 1", "text usenameEditView wang5", "text usepasswordeditView secret1", "click loginButton", "menu 3", "check loginauto", "back", "back", "back");
		assertTrue(host.shown.toString(), host.exited);

		// the next start is a new process: nothing signed in or running; the saved settings remain
		AppSettings.instance = new AppSettings();
		MainPage.instance = null;
		InitPage.firstLaunch = true;
		Host next = Host.start();
		assertTrue(next.server.log.toString(), next.server.log.lastIndexOf("home") > next.server.log.lastIndexOf("login"));
		assertFalse(next.shown.toString(), next.shown.contains("== LoginPage"));
		assertTrue(AppSettings.instance.isActivated());
		// signed in with no phone, QQ or email bound: the user info page opens once
		assertTrue(next.top() instanceof ModUserInfo);
		next.run("back");
		assertTrue(next.run("menu").contains("(menu) 1=注销"));
	}
}
