package server;

/**
 * Stand-in actions for the catalog: subjects, software, game and ebook categories and their lists.
 */
final class CatalogActions
{
	static void register(StubServer s)
	{
	}
}
