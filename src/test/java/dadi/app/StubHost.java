package dadi.app;

import dadi.aouu.util.AppConfig;

import java.io.File;

import server.StubServer;

/**
 * The host's part for tests: one stand-in server on a free loopback port, with the app's server
 * address pointed at it.
 */
public final class StubHost
{
	private static StubServer server;

	public static synchronized StubServer server() throws Exception
	{
		if (server == null)
			server = new StubServer(new File("stubs/data")).start(0);
		AppConfig.baseUrl = server.url();
		AppConfig.sessionUrl = server.url();
		return server;
	}
}
