package dadi.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host starts the stand-in and the app from its launcher, then feeds the input
 * lines given in the system property "input" (separated by ";") and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void start() throws Exception
	{
		// two other apps on the phone: the catalogue has a newer 天气通
		Host.install("com.example.weather", "天气通", "1.0.0");
		Host.install("com.example.notes", "记事本", "2.1");
		Host host = Host.start();
		System.out.println(String.join("\n", host.shown));
		System.out.println(host.screen());
		String input = System.getProperty("input", "");
		for (String line : input.split(";"))
			if (line.trim().length() > 0)
			{
				System.out.println(host.run(line));
				System.out.println(host.screen());
			}
	}
}
