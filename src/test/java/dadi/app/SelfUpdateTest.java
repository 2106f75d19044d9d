package dadi.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest
{
	/** An optional update offered by the start reply: the dialog, and 返回 goes on to MainPage. */
	@Test
	public void optionalUpdateCanBeSkipped() throws Exception
	{
		((Element) StubHost.server().data.getElementsByTagName("update").item(0)).setAttribute("version", "3.31");
		Host host = Host.start();
		String out = String.join("\n", host.shown);
		assertTrue(out, out.contains("(dialog) 发现新版本 3.31，是否升级？") && out.contains("升级\n返回"));
		assertFalse(out, out.contains("== MainPage"));
		out = host.run("button 返回") + host.screen();
		assertTrue(out, out.contains("== MainPage") && out.contains("天气通 / 下载：1520次"));
	}
}
