/*
 * Gives the app one shared settings store: init opens the preferences file of the given name and
 * keeps it in the static instance, and the typed getters and putters work on that file.
 */
package dadi.aouu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 命名一个设置文件
 */
public final class SettingsPrefs
{
	public SharedPreferences prefs;
	public static SettingsPrefs instance;

	private SettingsPrefs(Context context, String name)
	{
		this.prefs = context.getSharedPreferences(name, 0);
	}

	public static SettingsPrefs init(Context context, String name)
	{
		// A second init with another name replaces instance, while objects obtained earlier still
		// point at their own file.
		instance = new SettingsPrefs(context, name);
		return instance;
	}

	public final String getString(String key, String value)
	{
		return this.prefs.getString(key, value);
	}

	public final boolean getBoolean(String key, boolean value)
	{
		return this.prefs.getBoolean(key, value);
	}

	public final void putString(String key, String value)
	{
		// commit writes synchronously before returning, so a later read sees the new value.
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final void putBoolean(String key, boolean b)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean(key, b);
		editor.commit();
	}
}
