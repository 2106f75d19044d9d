package server;

/**
 * Stand-in actions for the catalog: subjects, software, game and ebook categories and their lists.
 */
final class CatalogActions
{
	static void register(StubServer s)
	{
	}

	/** The category and subject lists of the store's start reply. */
	static String initLists(StubServer s)
	{
		return "";
	}
}
