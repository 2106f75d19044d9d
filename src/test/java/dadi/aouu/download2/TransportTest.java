package dadi.aouu.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dadi.app.StubHost;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.util.AppConfig;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportTest
{
	/** A request that XmlBuilder writes goes out gzipped and its gzipped reply parses. */
	@Test
	public void homeRequestRoundTrip() throws Exception
	{
		StubHost.server();
		BlockingQueue<Object> replies = new ArrayBlockingQueue<>(4);
		TaskListener listener = new TaskListener()
		{
			public int onData(DownloadTask task, byte[] data)
			{
				replies.add(data == null ? "null" : data);
				return 0;
			}

			public int onStatus(DownloadTask task, int state)
			{
				return 0;
			}

			public int onMessage(DownloadTask task, String msg, int code)
			{
				replies.add(msg);
				return 0;
			}
		};
		new DownloadManager().addTask(AppConfig.sessionUrl, XmlBuilder.buildDownloadHome(), listener, 1);

		Object reply = replies.poll(20, TimeUnit.SECONDS);
		assertTrue(String.valueOf(reply), reply instanceof byte[]);
		XmlNode root = ResponseParser.fetch(new String((byte[]) reply, "UTF-8"));
		assertTrue(ResponseParser.isSuccess(root));
		XmlNode first = (XmlNode) root.findChild("recommend_list").getChildren().elementAt(0);
		assertEquals("天气通", first.getAttribute("name"));
		assertTrue(first.getAttribute("logo").startsWith(StubHost.server().base + "/files/"));
	}
}
