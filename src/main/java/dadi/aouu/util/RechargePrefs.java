/*
 * Opens the private preferences file "RechargeInfo"; callers use the public prefs field for all
 * reads and writes.
 */
package dadi.aouu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存取充值信息Prefs
 */
public final class RechargePrefs
{
	public SharedPreferences prefs;
	public int               count;
	public static RechargePrefs instance;

	public RechargePrefs(Context context)
	{
		this.prefs = context.getSharedPreferences("RechargeInfo", 0);
	}
}
