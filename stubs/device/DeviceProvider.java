package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Stand-in for the phone's own providers, which Robolectric doesn't have: one in-memory SQLite
 * database per authority, registered by Device.install() for
 * - com.android.contacts: raw_contacts, data (data/phones), contacts, groups;
 *   applyBatch is ContentProvider's own (inserts with back references);
 * - sms: content://sms/ (and /inbox), sms/conversations/THREAD (delete), with a threads
 *   view (_id, date, message_count, snippet) that a query's projection may name, as on older
 *   phones;
 * - call_log: calls.
 * Only what the app queries and writes. A query is "SELECT projection FROM table WHERE selection
 * ORDER BY sort" with the selection's arguments bound.
 */
public class DeviceProvider extends ContentProvider
{
	private static final String DATA_COLUMNS = "data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT,data5 TEXT,data6 TEXT,data7 TEXT,"
			+ "data8 TEXT,data9 TEXT,data10 TEXT,data11 TEXT,data12 TEXT,data13 TEXT,data14 TEXT,data15 BLOB";
	private static final String NAME = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id=r._id AND n.mimetype='vnd.android.cursor.item/name' LIMIT 1)";
	private static final String FIRST_PHONE = "(SELECT p.data1 FROM data p WHERE p.raw_contact_id=r._id AND p.mimetype='vnd.android.cursor.item/phone_v2' LIMIT 1)";

	// kept open for the whole run (the provider of an earlier start included)
	private static final List<SQLiteDatabase> OPEN = new java.util.ArrayList<>();

	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		OPEN.add(db);
		// contacts: one contact per raw contact; its name is the name row, else its first number
		db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,account_name TEXT,account_type TEXT,"
				+ "starred INTEGER DEFAULT 0,dirty INTEGER DEFAULT 0,deleted INTEGER DEFAULT 0,version INTEGER DEFAULT 1)");
		db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY AUTOINCREMENT,raw_contact_id INTEGER,mimetype TEXT,is_primary INTEGER DEFAULT 0," + DATA_COLUMNS + ")");
		db.execSQL("CREATE TABLE groups(_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,notes TEXT,group_visible INTEGER DEFAULT 1,"
				+ "should_sync INTEGER DEFAULT 1,account_name TEXT,account_type TEXT,system_id TEXT,deleted INTEGER DEFAULT 0)");
		db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id,COALESCE(" + NAME + "," + FIRST_PHONE + ") AS display_name,"
				+ "r.starred AS starred,(" + FIRST_PHONE + " IS NOT NULL) AS has_phone_number FROM raw_contacts r WHERE r.deleted=0");
		db.execSQL("CREATE VIEW data_view AS SELECT d.*,d.raw_contact_id AS contact_id,c.display_name AS display_name"
				+ " FROM data d JOIN contacts c ON c._id=d.raw_contact_id");
		// sms: each address has its thread
		db.execSQL("CREATE TABLE sms(_id INTEGER PRIMARY KEY AUTOINCREMENT,thread_id INTEGER,address TEXT,person INTEGER,"
				+ "date INTEGER,date_sent INTEGER DEFAULT 0,protocol INTEGER DEFAULT 0,read INTEGER DEFAULT 0,seen INTEGER DEFAULT 0,"
				+ "status INTEGER DEFAULT -1,type INTEGER DEFAULT 1,subject TEXT,body TEXT,service_center TEXT,locked INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE canonical_addresses(_id INTEGER PRIMARY KEY AUTOINCREMENT,address TEXT UNIQUE)");
		// a thread's count leaves its drafts (type 3) out, as the phone's own does
		db.execSQL("CREATE VIEW threads AS SELECT thread_id AS _id,MAX(date) AS date,SUM(type<>3) AS message_count,"
				+ "(SELECT s.body FROM sms s WHERE s.thread_id=sms.thread_id ORDER BY s.date DESC LIMIT 1) AS snippet FROM sms GROUP BY thread_id");
		// call log
		db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT,name TEXT,type INTEGER,date INTEGER,"
				+ "duration INTEGER DEFAULT 0,new INTEGER DEFAULT 1,numbertype INTEGER,numberlabel TEXT)");
		return true;
	}

	/** The table (or view) a URI names, and the condition its path adds. */
	private static String[] target(Uri uri, boolean read)
	{
		List<String> path = uri.getPathSegments();
		String first = path.isEmpty() ? "" : path.get(0);
		String last = path.isEmpty() ? "" : path.get(path.size() - 1);
		String id = last.matches("\\d+") ? last : null;
		String where = id == null ? null : "_id=" + id;
		switch (uri.getAuthority())
		{
		case "sms":
			if (first.equals("conversations"))
				return new String[] { "sms", id == null ? null : "thread_id=" + id };
			if (first.equals("inbox"))
				return new String[] { "sms", and("type=1", where) };
			return new String[] { "sms", where };
		case "call_log":
			return new String[] { "calls", where };
		default:
			switch (first)
			{
			case "raw_contacts":
				return new String[] { "raw_contacts", where };
			case "groups":
				return new String[] { "groups", where };
			case "contacts":
				return new String[] { "contacts", where };
			case "data":
				if (path.size() > 1 && path.get(1).equals("phones"))
					return new String[] { "data_view", and("mimetype='vnd.android.cursor.item/phone_v2'", where) };
				return new String[] { read ? "data_view" : "data", where };
			}
			throw new IllegalArgumentException("unknown uri " + uri);
		}
	}

	private static String and(String a, String b)
	{
		if (a == null || a.length() == 0)
			return b;
		if (b == null || b.length() == 0)
			return a;
		return "(" + a + ") AND (" + b + ")";
	}

	private static String where(String condition)
	{
		return condition == null || condition.length() == 0 ? "" : " WHERE " + condition;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		String[] t = target(uri, true);
		String sql = "SELECT " + (projection == null ? "*" : String.join(",", projection)) + " FROM " + t[0]
				+ where(and(t[1], selection)) + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		cursor.getCount();
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values)
	{
		String[] t = target(uri, false);
		ContentValues v = new ContentValues(values);
		if (t[0].equals("sms"))
			v.put("thread_id", threadOf(v.getAsString("address")));
		long id = db.insert(t[0], null, v);
		if (id < 0)
			return null;
		return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
	}

	// the thread of an address, made on its first message
	private long threadOf(String address)
	{
		String a = address == null ? "" : address;
		Cursor c = db.rawQuery("SELECT _id FROM canonical_addresses WHERE address=?", new String[] { a });
		try
		{
			if (c.moveToFirst())
				return c.getLong(0);
		}
		finally
		{
			c.close();
		}
		ContentValues v = new ContentValues();
		v.put("address", a);
		return db.insert("canonical_addresses", null, v);
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs)
	{
		String[] t = target(uri, false);
		String where = and(t[1], selection);
		if (t[0].equals("raw_contacts"))
		{
			// as the phone does: a user's delete marks the contact deleted, a sync adapter's removes it
			if (!"true".equals(uri.getQueryParameter("caller_is_syncadapter")))
			{
				ContentValues v = new ContentValues();
				v.put("deleted", 1);
				return db.update("raw_contacts", v, where, selectionArgs);
			}
			db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts" + where(where) + ")",
					selectionArgs == null ? new Object[0] : selectionArgs);
		}
		return db.delete(t[0], where, selectionArgs);
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		String[] t = target(uri, false);
		return db.update(t[0], values, and(t[1], selection), selectionArgs);
	}
}
