package dadi.aouu.PhoneNumManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.aouu.Menu.LoginPage;
import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefusalsTest
{
	/**
	 * Logged out, backup asks for login first (its 登录 opens the login page, whose result lands
	 * on the page); signed in, an empty phone book, an empty cloud copy, no messages and no cloud
	 * messages are refused without a request.
	 */
	@Test
	public void loginFirstThenNothingToBackUpOrRestore() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("feng12", "secret1").mobile = "13700000012";
		Phone.open(host, null);
		assertTrue(host.screen(), host.screen().contains("未登录\n手机通讯录：0条记录\n云端通讯录：未登录"));
		String out = host.run("click linearLayout3");
		assertTrue(out, out.contains("(dialog) 请先登录才能使用？"));
		host.run("button 登录");
		assertTrue(host.top() instanceof LoginPage);
		host.run("text usenameEditView feng12", "text usepasswordeditView secret1", "click loginButton");
		assertTrue(host.screen(), host.screen().contains("feng12\n手机通讯录：0条记录\n云端通讯录：0条记录"));

		out = host.run("click linearLayout3", "click linearLayout2");
		assertTrue(out, out.contains("(dialog) 提示: 手机通讯录为空,无需备份!"));
		assertTrue(out, out.contains("(dialog) 提示: 网络通讯录为空,无需还原!"));
		host.run("item gvTopBar 1");
		out = host.run("click linearLayout3", "click linearLayoutSelect", "click linearLayout2");
		assertTrue(out, out.contains("(dialog) 提示: 手机短信条数为0,无需备份!"));
		assertTrue(out, out.indexOf("手机短信条数为0,无需备份!") != out.lastIndexOf("手机短信条数为0,无需备份!"));
		assertTrue(out, out.contains("(dialog) 提示: 云端短信条数为0,无需还原!"));
		assertFalse(host.server.log.toString(), host.server.log.contains("hm_backupcontact") || host.server.log.contains("hm_restorecontact")
				|| host.server.log.contains("hmbackupsms") || host.server.log.contains("hmrestoresms"));
	}
}
