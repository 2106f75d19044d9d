/*
 * Builds the client identification string and reads phone details for the rest of the app. Both
 * user-agent builders join fields with '_' in the order width*height, a fixed "2.1", then model
 * name plus '-' plus a version name, and they fall back to a fixed string on any exception.
 * getModelName and getAndroidVersion supply that last field. formatTime turns epoch milliseconds
 * into a zero-padded local timestamp, and the two telephony getters return a placeholder text when
 * the system gives null.
 */
package dadi.aouu.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.util.Calendar;
import java.util.Date;

public final class DeviceInfo 
{
	/**
	 * Holds the last agent built by buildUserAgent; getUserAgent never reads it.
	 */
	private static String userAgent = null;

	/**
	 * Uses the same format as buildUserAgent but with the size fixed at 320*480, so it needs no
	 * Activity.
	 */
	public static String getUserAgent() 
	{
		String str = null;
		try {
			str = "android_320*480_2.1_" + getModelName() + "-"
					+ getAndroidVersion() + "_market.example";
		} catch (Exception e) {
			e.printStackTrace();
			str = "android_320*480_2.1_HTC hero_market.example";
		}
		return str;
	}

	/**
	 * Formats in the default time zone as year-month-day hour:minute:second, padding every field
	 * except the year to two digits by prefixing '0' below 10. Calendar months start at 0, hence
	 * the +1: a month index of 2 prints as 03, and minute 7 prints as 07.
	 */
	public static String formatTime(long l) {
		Calendar instance = Calendar.getInstance();
		Date date = new Date(l);
		instance.setTime(date);
		StringBuffer str = new StringBuffer();
		str.append(instance.get(Calendar.YEAR));
		str.append("-");
		int i = 1 + instance.get(Calendar.MONTH);
		if (i < 10)
			str.append("0" + i);
		else
			str.append(i);
		str.append("-");
		int k = instance.get(Calendar.DAY_OF_MONTH);
		if (k < 10)
			str.append("0" + k);
		else
			str.append(k);
		str.append(" ");
		int m = instance.get(Calendar.HOUR_OF_DAY);
		if (m < 10)
			str.append("0" + m);
		else
			str.append(m);
		str.append(":");
		int n = instance.get(Calendar.MINUTE);
		if (n < 10)
			str.append("0" + n);
		else
			str.append(n);
		str.append(":");
		int i1 = instance.get(Calendar.SECOND);
		if (i1 < 10)
			str.append("0" + i1);
		else
			str.append(i1);

		return str.toString();
	}

	/**
	 * Reads the live display size, so a 480 by 800 screen yields "android_480*800_2.1_" followed
	 * by model, '-', version name and the fixed suffix. The result is also stored in userAgent.
	 * Any exception stores and returns the fixed fallback string instead.
	 */
	public static String buildUserAgent(Activity act)
	{
		String str = null;
		try
		{
			Display localDisplay = act.getWindowManager().getDefaultDisplay();
			userAgent =
					"android_" + localDisplay.getWidth() + "*" + localDisplay.getHeight()
							+ "_" + "2.1" + "_" + getModelName() + "-" + getAndroidVersion()
							+ "_market.example";
			str = userAgent;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			userAgent = "android_320*480_2.1_HTC hero_market.example";
			str = userAgent;
		}
		return str;
	}

	public static String getPhoneId(Context context)
	{
		// getDeviceId is called twice; a null first result returns the placeholder text instead.
		TelephonyManager tManager = (TelephonyManager) context.getSystemService("phone");
		if (tManager.getDeviceId() != null)
		{
			return tManager.getDeviceId();
		}
		return "无法获得";
	}

	private static String getModelName()
	{
		if(Build.MODEL != null){
			return Build.MODEL.replaceAll("-", " ").replaceAll("_", " ");
		}
		return "HTC".replaceAll("-", " ").replaceAll("_", " ");
	}

	public static String getPhoneSoftwareVersion(Context context)
	{
		// Starts from the placeholder text and keeps it when the system reports no software
		// version.
		String str = "无法获得";
		TelephonyManager tManager = (TelephonyManager) context.getSystemService("phone");
		if (tManager.getDeviceSoftwareVersion() != null)
		{
			str = tManager.getDeviceSoftwareVersion();
		}
		return str;
	}

	private static String getAndroidVersion()
	{
		String version = "2.3.3";
		if (Build.VERSION.SDK.equals("3"))
		{
			version = "1.5";
		}
		else if (Build.VERSION.SDK.equals("4"))
		{
			version = "1.6";
		}
		else if (Build.VERSION.SDK.equals("7"))
		{
			version = "2.1";
		}
		else if (Build.VERSION.SDK.equals("8"))
		{
			version = "2.2";
		}
		else if (Build.VERSION.SDK.equals("11"))
		{
			version = "3.0";
		}
		else if (Build.VERSION.SDK.equals("12"))
		{
			version = "3.1";
		}
		else if (Build.VERSION.SDK.equals("13"))
		{
			version = "3.2";
		}
		else if (Build.VERSION.SDK.equals("14"))
		{
			version = "4.0";
		}
		else if (Build.VERSION.SDK.equals("15"))
		{
			version = "4.03";
		}
		else if (Build.VERSION.SDK.equals("10"))
		{
			version = "2.3.3";
		}
		return version;
	}
}
