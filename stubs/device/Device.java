package device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the phone's contacts, SMS and call log (the host's part): install() registers
 * DeviceProvider for their authorities; the rest puts entries on the phone as its own apps
 * would, through the ContentResolver. Host.device is one; the host's input line
 * "device contact|sms|call ..." calls run().
 */
public final class Device
{
	/** Registers a fresh, empty provider for each authority (once per app start). */
	public static void install()
	{
		for (String authority : new String[] { ContactsContract.AUTHORITY, "sms", CallLog.AUTHORITY })
			Robolectric.setupContentProvider(DeviceProvider.class, authority);
	}

	private static ContentResolver resolver()
	{
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** A contact with a name and its mobile numbers; returns its raw contact id. */
	public long addContact(String name, String... numbers)
	{
		ContentValues v = new ContentValues();
		v.put("starred", 0);
		long id = ContentUris.parseId(resolver().insert(ContactsContract.RawContacts.CONTENT_URI, v));
		addData(id, "vnd.android.cursor.item/name", name, null);
		for (String number : numbers)
			addData(id, "vnd.android.cursor.item/phone_v2", number, "2");
		return id;
	}

	/** One more data row of a contact (mimetype, data1, data2 = type or label); returns its id. */
	public long addData(long rawId, String mimetype, String data1, String data2)
	{
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", rawId);
		v.put("mimetype", mimetype);
		v.put("data1", data1);
		v.put("data2", data2);
		return ContentUris.parseId(resolver().insert(ContactsContract.Data.CONTENT_URI, v));
	}

	/** A contact's photo (the photo data row, its bytes in data15). */
	public void addPhoto(long rawId, byte[] photo)
	{
		ContentValues v = new ContentValues();
		v.put("raw_contact_id", rawId);
		v.put("mimetype", "vnd.android.cursor.item/photo");
		v.put("data15", photo);
		resolver().insert(ContactsContract.Data.CONTENT_URI, v);
	}

	/** Deletes a contact as the phone's user does (marked deleted); returns the rows marked. */
	public int deleteContact(long rawId)
	{
		return resolver().delete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, rawId), null, null);
	}

	/** A message (type 1 received, 2 sent) with the time given; returns its id. */
	public long addSms(String address, int type, String body, long date)
	{
		ContentValues v = new ContentValues();
		v.put("address", address);
		v.put("type", type);
		v.put("body", body);
		v.put("date", date);
		v.put("read", 1);
		return ContentUris.parseId(resolver().insert(Uri.parse("content://sms/"), v));
	}

	/** A call (CallLog.Calls type: 1 incoming, 2 outgoing, 3 missed); returns its id. */
	public long addCall(String name, String number, int type, long date)
	{
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.CACHED_NAME, name);
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.DATE, date);
		return ContentUris.parseId(resolver().insert(CallLog.Calls.CONTENT_URI, v));
	}

	/**
	 * The host's input line after "device ": "contact NAME NUMBER[,NUMBER...]",
	 * "sms ADDRESS TYPE BODY" or "call NAME NUMBER TYPE" (now as their time), "photo RAWID TEXT"
	 * (TEXT's bytes as the photo), "delete RAWID" (a contact).
	 */
	public String run(String line)
	{
		String[] w = line.trim().split(" ", 4);
		switch (w[0])
		{
		case "contact":
			return "(device) contact " + addContact(w[1], w.length > 2 ? w[2].split(",") : new String[0]);
		case "sms":
			return "(device) sms " + addSms(w[1], Integer.parseInt(w[2]), w.length > 3 ? w[3] : "", System.currentTimeMillis());
		case "call":
			return "(device) call " + addCall(w[1], w[2], Integer.parseInt(w[3]), System.currentTimeMillis());
		case "photo":
			addPhoto(Long.parseLong(w[1]), line.trim().split(" ", 3)[2].getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return "(device) photo " + w[1];
		case "delete":
			return "(device) deleted " + deleteContact(Long.parseLong(w[1]));
		default:
			throw new IllegalArgumentException("unknown device line " + line);
		}
	}
}
