package dadi.aouu.Menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;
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
		String next = host.run("restart");
		assertTrue(host.server.log.toString(), host.server.log.lastIndexOf("home") > host.server.log.lastIndexOf("login"));
		assertFalse(next, next.contains("== LoginPage"));
		assertTrue(AppSettings.instance.isActivated());
		// signed in with no phone, QQ or email bound: the user info page opens once
		assertTrue(host.top() instanceof ModUserInfo);
		host.run("back");
		assertTrue(host.run("menu").contains("(menu) 1=注销"));
	}
}
