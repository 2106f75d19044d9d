package dadi.aouu.softdesc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class VoteAndReportTest
{
	/** Error reports of an app and an ebook reach the stand-in (an empty one is refused); a vote counts once. */
	@Test
	public void reportsAndVote() throws Exception
	{
		Host host = Host.start();
		assertTrue(host.run("item recommendlist 0", "click errorButton", "button 确定").contains("(toast) 请选择或者填写错误信息"));
		assertFalse(host.server.log.contains("error"));
		String out = host.run("click errorButton", "check error1", "check error3", "text EditText01 打开后闪退", "button 确定");
		assertTrue(out, out.contains("(toast) 报错成功"));
		assertTrue(host.run("back", "item recommendlist 3", "click errorButton", "check error2", "button 确定").contains("(toast) 报错成功"));
		List<Element> reports = host.server.children("reports");
		assertEquals(2, reports.size());
		assertEquals("1|1|1,3|打开后闪退", String.join("|", reports.get(0).getAttribute("id"), reports.get(0).getAttribute("type"), reports.get(0).getAttribute("error"), reports.get(0).getAttribute("desc")));
		assertEquals("7|4|2|", String.join("|", reports.get(1).getAttribute("id"), reports.get(1).getAttribute("type"), reports.get(1).getAttribute("error"), reports.get(1).getAttribute("desc")));

		host.run("click commentButton", "click badbutton");
		assertTrue(host.screen(), host.screen().contains("差评\n    (1)"));
		assertTrue(host.run("click goodbutton").contains("(toast) 只能投票一次"));
		assertTrue(host.screen(), host.screen().contains("好评\n    (18)"));
		host.run("back", "click commentButton");
		assertTrue(host.screen(), host.screen().contains("差评\n    (1)"));
	}
}
