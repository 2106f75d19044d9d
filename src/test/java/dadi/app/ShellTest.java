package dadi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import dadi.aouu.download2.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ShellTest
{
	/** The carrier's preferred APN: a WAP one whose proxy is loopback, so nothing could go out through it. */
	public static class ApnProvider extends ContentProvider
	{
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "name", "apn", "type", "current", "proxy", "port" });
			c.addRow(new Object[] { "1", "移动梦网", "cmwap", "default", "1", "127.0.0.1", 9 });
			return c;
		}

		@Override
		public boolean onCreate() { return true; }
		@Override
		public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	// the phone moves to this network and says so
	private static void connect(Host host, int type, String name, String extra) throws Exception
	{
		ConnectivityManager cm = Host.network(type, name, extra);
		int other = type == ConnectivityManager.TYPE_WIFI ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
		shadowOf(cm).setNetworkInfo(other, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, other, 0, false, NetworkInfo.State.DISCONNECTED));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		host.run("wait");
	}

	/** The download proxy follows the APN (set from a WAP APN, off again on Wi-Fi); two backs exit. */
	@Test
	public void proxyFollowsApnAndDoubleBackExits() throws Exception
	{
		Host host = Host.start();
		Robolectric.setupContentProvider(ApnProvider.class, "telephony");
		assertFalse(DownloadManager.instance.useProxy);
		connect(host, ConnectivityManager.TYPE_MOBILE, "MOBILE", "cmwap");
		assertTrue(DownloadManager.instance.useProxy);
		assertEquals("127.0.0.1:9", DownloadManager.instance.proxyHost + ":" + DownloadManager.instance.proxyPort);
		connect(host, ConnectivityManager.TYPE_WIFI, "WIFI", null);
		assertFalse(DownloadManager.instance.useProxy);

		assertTrue(host.run("back").contains("(toast) 再按一次退出程序"));
		assertFalse(host.exited);
		assertTrue(host.run("back").contains("(the app exits)"));
	}
}
