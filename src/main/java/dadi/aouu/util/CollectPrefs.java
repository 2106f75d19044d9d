/*
 * Wraps the private preferences file "aouu_collect", which callers read and edit through the
 * public prefs field.
 */
package dadi.aouu.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class CollectPrefs
{
	public SharedPreferences prefs;
	public int               count;
	public static CollectPrefs instance;

	public CollectPrefs(Context context)
	{
		this.prefs = context.getSharedPreferences("aouu_collect", 0);
	}
}
