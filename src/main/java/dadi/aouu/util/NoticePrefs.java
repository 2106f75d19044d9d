/*
 * Wraps the private preferences file "aouu_Notice"; callers read and write through prefs directly.
 */
package dadi.aouu.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class NoticePrefs
{
	public SharedPreferences prefs;
	public static NoticePrefs instance;

	public NoticePrefs(Context context)
	{
		this.prefs = context.getSharedPreferences("aouu_Notice", 0);
	}
}
