package server;

/**
 * Stand-in actions for notices, suggestions, common problems, recommendations.
 */
final class MenuActions
{
	static void register(StubServer s)
	{
	}
}
