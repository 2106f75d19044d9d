package dadi.aouu.Menu;

import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonProblemTest
{
	/** The last tab lists the common problems a page at a time; a row opens its answer. */
	@Test
	public void problemsArePagedAndOpen() throws Exception
	{
		Host host = Host.start();
		host.run("menu 5", "item gvTopBar 3");
		String screen = host.screen();
		assertTrue(screen, screen.contains("  | 如何注册账号？ / 按菜单键选择“登录/注册”") && screen.contains("  | 如何备份通讯录？"));
		assertTrue(screen, screen.contains("获取列表中...") && !screen.contains("如何联系客服？"));

		host.run("scroll mysuggsetlist");
		screen = host.screen();
		assertTrue(screen, screen.contains("  | 如何联系客服？ / 拨打客服电话4000000000") && !screen.contains("获取列表中..."));

		host.run("item mysuggsetlist 5");
		assertTrue(host.top() instanceof SuggestContentPage);
		assertTrue(host.screen(), host.screen().contains("问题：\n支付密码和登录密码有什么区别？\n回复：\n登录密码用于登录，支付密码用于充值付款，两者分别设置。"));
	}
}
