package server;

/**
 * Stand-in actions for notices, suggestions, common problems, recommendations.
 */
final class MenuActions
{
	static void register(StubServer s)
	{
	}

	/** The notice list of the start reply's init block. */
	static String notices(StubServer.Request req)
	{
		return "";
	}
}
