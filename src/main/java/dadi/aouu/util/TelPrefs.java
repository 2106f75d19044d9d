/*
 * Appends text records to the private preferences file "aouu_tel" under keys built from a flag and
 * a running number.
 */
package dadi.aouu.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class TelPrefs
{
	public SharedPreferences prefs;
	public int               count;
	public static TelPrefs instance;

	public TelPrefs(Context context)
	{
		this.prefs = context.getSharedPreferences("aouu_tel", 0);
	}

	public final void addRecord(String flag, String text)
	{
		// The number is the entry count before the write, shared across all flags: with 2 entries,
		// flag "a" gives key "a_2". If entries were removed, the count can repeat an existing key,
		// which the put then overwrites.
		Map map = this.prefs.getAll();
		this.count = map.size();
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString(flag + "_" + this.count, text);
		editor.commit();
	}
}
