/*
 * Wraps one private preferences file named at init, with a long getter and long and string
 * putters; every put commits synchronously.
 */
package dadi.aouu.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceCache
{
	public SharedPreferences prefs;
	public static PreferenceCache instance;

	private PreferenceCache(Context context, String name)
	{
		this.prefs = context.getSharedPreferences(name, 0);
	}

	/**
	 * Each call replaces the static instance, so code still holding an earlier object keeps using
	 * that object's file.
	 */
	public static PreferenceCache init(Context context, String name)
	{
		instance = new PreferenceCache(context, name);
		return instance;
	}

	public final long getLong(String key)
	{
		// Absent keys read as 0.
		return this.prefs.getLong(key, 0);
	}

	public final void putLong(String key, long value)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public final void putString(String key, String value)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
