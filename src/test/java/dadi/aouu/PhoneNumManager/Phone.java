package dadi.aouu.PhoneNumManager;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import dadi.app.Host;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The tests' common steps: the phone manager from the store's More tab, its login, and what the phone holds. */
final class Phone
{
	/** The store's More tab, its phone manager button (InitPage sends hmhome), then login through the section's menu. */
	static String open(Host host, String user) throws Exception
	{
		String out = host.run("tab 4", "click hmbt");
		if (user != null)
			out += host.run("menu 1", "text usenameEditView " + user, "text usepasswordeditView secret1", "click loginButton");
		return out;
	}

	/** Runs the lines, then the main looper until the text was shown (work off the main thread takes a while). */
	static String run(Host host, String text, String... lines) throws Exception
	{
		int from = host.shown.size();
		host.run(lines);
		until(host, () -> String.join("\n", host.shown.subList(from, host.shown.size())).contains(text));
		return String.join("\n", host.shown.subList(from, host.shown.size()));
	}

	static void until(Host host, java.util.function.BooleanSupplier done) throws Exception
	{
		for (int i = 0; i < 40 && !done.getAsBoolean(); i++)
			host.run("wait");
	}

	/** One column of the rows the selection picks, in row order. */
	static List<String> column(Uri uri, String column, String selection)
	{
		List<String> out = new ArrayList<>();
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[] { column }, selection, null, "_id");
		while (c.moveToNext())
			out.add(c.getString(0));
		c.close();
		return out;
	}

	/** The names of the phone's contacts. */
	static List<String> names()
	{
		return column(ContactsContract.Contacts.CONTENT_URI, "display_name", null);
	}
}
