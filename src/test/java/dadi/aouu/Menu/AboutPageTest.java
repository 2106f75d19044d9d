package dadi.aouu.Menu;

import static org.junit.Assert.assertTrue;

import dadi.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutPageTest
{
	/** Menu item 6 opens the about page with the version; back returns to the section. */
	@Test
	public void aboutShowsTheVersion() throws Exception
	{
		Host host = Host.start();
		String out = host.run("menu 6");
		assertTrue(out, out.contains("== AboutPage"));
		assertTrue(host.screen(), host.screen().contains("关于\n遨友广场3.30"));
		out = host.run("back");
		assertTrue(out, out.contains("== back to MainPage"));
	}
}
