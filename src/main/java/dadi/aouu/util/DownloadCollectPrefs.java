/*
 * Stores download entries as string pairs in the private preferences file "downLoad_collect",
 * writing each change with a synchronous commit.
 */
package dadi.aouu.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class DownloadCollectPrefs
{
	public SharedPreferences prefs;
	public int               count;
	public static DownloadCollectPrefs instance;

	public DownloadCollectPrefs(Context context)
	{
		this.prefs = context.getSharedPreferences("downLoad_collect", 0);
	}

	public final void remove(String key)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.remove(key);
		editor.commit();
	}

	public final void addDownload(String key, String value)
	{
		// count is the size before the put, so with 3 stored entries it becomes 3, even when key
		// already exists and is only overwritten.
		Map map = this.prefs.getAll();
		this.count = map.size();
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
