package dadi.aouu.softdesc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest
{
	/** Comments page by lastid; one like a visit; a comment needs login and text, then is listed. */
	@Test
	public void listLikeAndSubmit() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("tester", "pw123");
		String out = host.run("item recommendlist 0", "click commentButton") + host.screen();
		assertTrue(out, out.contains("阿强 / 2026-12-01 09:12 / 预报挺准，界面清爽。") && out.contains("(36)") && !out.contains("米粒"));
		out = host.run("scroll commentlist") + host.screen();
		assertTrue(out, out.contains("米粒 / 2026-11-15 11:11 / 桌面插件好看。") && out.contains("大鹏") && !out.contains("获取列表中"));

		assertTrue(host.run("click goodbutton") + host.screen(), host.screen().contains("(37)"));
		assertTrue(host.run("click badbutton").contains("(toast) 只能投票一次"));
		assertTrue(host.screen().contains("(4)"));

		assertTrue(host.run("text contentEdit 好用", "click submitbutton").contains("评论需先登录才能使用！"));
		out = host.run("button 登录", "text usenameEditView tester", "text usepasswordeditView pw123", "click loginButton");
		assertTrue(out, out.contains("== back to CommentPage"));
		host.run("text contentEdit", "click submitbutton");
		assertEquals("评论内容为空！", String.valueOf(CommentPage.instance.contentInput.getError()));
		assertFalse(host.server.log.contains("comment"));
		assertTrue(host.run("text contentEdit 好用", "click submitbutton").contains("(toast) 评论成功！"));
		out = host.run("back", "click commentButton") + host.screen();
		assertTrue(out, out.indexOf("  | tester / ") < out.indexOf("  | 阿强 / ") && out.contains("/ 好用"));
		assertEquals(1, Collections.frequency(host.server.log, "comment"));
	}
}
