package dadi.aouu.Menu;

import static org.junit.Assert.assertTrue;

import dadi.app.Host;
import dadi.app.MainPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest
{
	/** Account, the bound phone, the code the stand-in sends, the new password; then the new one logs in and the old one not. None bound: ResetPs01. */
	@Test
	public void forgottenPasswordInFourSteps() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("sun7", "secret1").mobile = "13700000000";
		host.server.addUser("qian8", "secret1");
		host.run("menu 1", "click resetps", "text name qian8", "click button1");
		assertTrue(host.top() instanceof ResetPs01);
		host.run("click backimage");

		host.run("click resetps", "text name sun7", "click button1");
		assertTrue(host.top() instanceof ResetPs1);
		String screen = host.screen();
		assertTrue(screen, screen.contains("您的手机13700000000将免费收到示例平台发送的验证码") && !screen.contains("通过邮箱找回"));
		host.run("click phonelayout");
		assertTrue(host.screen(), host.screen().contains("已向13700000000发送了验证码短信"));
		assertTrue(host.run("text name 000000", "click button1").contains("(toast) 验证码错误"));
		// the stand-in's first code for an account
		host.run("text name 123456", "click button1");
		assertTrue(host.screen(), host.screen().contains("您将为sun7重置登录密码！"));
		String out = host.run("text name newpass2", "click button1");
		assertTrue(out, out.contains("(toast) 温馨提示：重置遨友登录密码成功"));
		assertTrue(host.top() instanceof LoginPage);

		out = host.run("text usenameEditView sun7", "text usepasswordeditView secret1", "click loginButton");
		assertTrue(out, out.contains("(toast) 密码错误"));
		host.run("text usepasswordeditView newpass2", "click loginButton");
		assertTrue(host.top() instanceof MainPage);
	}
}
