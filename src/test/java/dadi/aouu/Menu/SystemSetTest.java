package dadi.aouu.Menu;

import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemSetTest
{
	/** Settings ask for login first; then they show the account and open the password and user info pages; the top-up section's adds the pay password. */
	@Test
	public void settingsOpenAccountPages() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("feng12", "secret1");
		String out = host.run("menu 3");
		assertTrue(out, out.contains("(dialog) 提示: 先登录才能使用！"));
		host.run("button 登录", "text usenameEditView feng12", "text usepasswordeditView secret1", "click loginButton", "menu 3");
		assertTrue(host.top() instanceof SystemSetPage);
		assertTrue(host.screen(), host.screen().contains("当前用户：\nfeng12\n绑定手机、QQ、邮箱\n未设置"));
		host.run("click changemima");
		assertTrue(host.top() instanceof ModPasswordPage);
		host.run("back", "click BindLayout");
		assertTrue(host.top() instanceof ModUserInfo);

		host.run("back", "back", "tab 4", "click psbt", "back", "menu 3");
		assertTrue(host.top() instanceof SystemSetPsPage);
		host.run("click changepaymima");
		assertTrue(host.top() instanceof SetPayPasswordPage);
	}
}
