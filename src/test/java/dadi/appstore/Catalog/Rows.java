package dadi.appstore.Catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dadi.aouu.util.ItemAdapter;

/** What the catalog tests read off a list: its rows in order, and their icons. */
final class Rows
{
	/** The adapter holds exactly these titles in this order. */
	static void assertRows(ItemAdapter adapter, String... titles)
	{
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
			shown.append(adapter.getEntry(i).title).append(' ');
		assertEquals(String.join(" ", titles) + " ", shown.toString());
	}

	/** Rows from first to last have their icons (the lists drop those scrolled out of sight). */
	static void assertIcons(ItemAdapter adapter, int first, int last)
	{
		for (int i = first; i <= last; i++)
			assertNotNull("icon of " + adapter.getEntry(i).title, adapter.getEntry(i).logo);
	}

	static void assertShows(String screen, String... lines)
	{
		for (String line : lines)
			assertTrue(line + " in\n" + screen, screen.contains(line));
	}
}
