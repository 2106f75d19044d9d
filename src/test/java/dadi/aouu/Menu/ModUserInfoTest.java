package dadi.aouu.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModUserInfoTest
{
	/** The bound phone shows; a QQ (digits only) binds with no pay password set; an email (valid address) asks the pay password once one is set; the new values show. */
	@Test
	public void bindQqAndEmail() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("zheng11", "secret1").mobile = "13600000000";
		host.run("menu 1", "text usenameEditView zheng11", "text usepasswordeditView secret1", "click loginButton", "menu 3", "click BindLayout");
		assertTrue(host.screen(), host.screen().contains("手机号码：13600000000\nQQ号码：未设置\n邮箱地址：未设置"));
		assertTrue(host.run("click qqlayout", "text EditText01 12a45", "click button1").contains("(toast) QQ号码格式不正确!"));
		String out = host.run("text EditText01 12345678", "click button1");
		assertTrue(out, out.contains("(toast) QQ号码绑定成功") && host.screen().contains("QQ号码：12345678"));
		assertEquals("12345678", host.server.users.get("zheng11").qq);

		// a pay password set: the next sign-in's flag asks for it
		host.server.users.get("zheng11").payPassword = "654321";
		host.run("back", "back", "menu 1", "button 确定", "menu 1", "text usepasswordeditView secret1", "click loginButton", "menu 3", "click BindLayout");
		assertTrue(host.screen(), host.screen().contains("QQ号码：12345678"));
		assertTrue(host.run("click emaillayout", "text EditText01 zheng@mail", "click button1").contains("(toast) 邮箱地址格式不正确!"));
		assertTrue(host.run("text EditText01 zheng@mail.example", "click button1").contains("(toast) 支付密码为空"));
		out = host.run("text EditText02 000000", "click button1");
		assertTrue(out, out.contains("温馨提示：用户支付密码错误"));
		out = host.run("button 确定", "click emaillayout", "text EditText01 zheng@mail.example", "text EditText02 654321", "click button1");
		assertTrue(out, out.contains("(toast) 邮箱地址绑定成功") && host.screen().contains("邮箱地址：zheng@mail.example"));
		assertEquals("zheng@mail.example", host.server.users.get("zheng11").email);

		host.run("back", "click BindLayout");
		assertTrue(host.screen(), host.screen().contains("QQ号码：12345678\n邮箱地址：zheng@mail.example"));
	}
}
