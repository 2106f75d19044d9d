package dadi.aouu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置：登录账号、自动登录、首次运行标记，保存在 SharedPreferences 中。
 */
public final class AppSettings
{
	public static AppSettings instance = new AppSettings();

	public boolean activated = false;
	public boolean firstShake = true;
	public boolean firstRecharge = true;
	private String name = "";
	private String userName = "";
	private String password = "";
	private boolean autoLogin = false;
	private boolean firstLogin = true;
	private boolean finished = false;
	private String version = "";

	public static AppSettings getInstance()
	{
		return instance;
	}

	public static void load(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("aouu_settings", 0);
		AppSettings s = instance;
		s.name = prefs.getString("name", "");
		s.userName = prefs.getString("username", "");
		s.password = prefs.getString("password", "");
		s.autoLogin = prefs.getBoolean("autologin", false);
		s.firstLogin = prefs.getBoolean("firstlogin", true);
		s.finished = prefs.getBoolean("finished", false);
		s.firstShake = prefs.getBoolean("firstshake", true);
		s.firstRecharge = prefs.getBoolean("firstrecharge", true);
		s.version = prefs.getString("version", "");
	}

	public static void save(Context context)
	{
		AppSettings s = instance;
		s.firstLogin = false;
		context.getSharedPreferences("aouu_settings", 0).edit()
				.putString("name", s.name)
				.putString("username", s.userName)
				.putString("password", s.password)
				.putBoolean("autologin", s.autoLogin)
				.putBoolean("firstlogin", false)
				.putBoolean("finished", s.finished)
				.putBoolean("firstshake", s.firstShake)
				.putBoolean("firstrecharge", s.firstRecharge)
				.putString("version", "3.30")
				.commit();
	}

	public final void setActivated(boolean b)
	{
		activated = b;
	}

	public final boolean isActivated()
	{
		return activated;
	}

	public final boolean isFirstLogin()
	{
		return firstLogin;
	}

	public final String getVersion()
	{
		return version;
	}

	public final boolean isFinished()
	{
		return finished;
	}

	public final void markFinished()
	{
		finished = true;
	}

	// 当前登录的账号
	public final String getActivatedName()
	{
		return name;
	}

	public final void setName(String s)
	{
		name = s;
	}

	public final String getActivatedPassword()
	{
		return password;
	}

	public final void setPassword(String s)
	{
		password = s;
	}

	// 登录页记住的账号
	public final String getUserName()
	{
		return userName;
	}

	public final void setUserName(String s)
	{
		userName = s;
	}

	public final boolean isAutoLogin()
	{
		return autoLogin;
	}

	public final void saveAutoLogin(Context context, boolean b)
	{
		autoLogin = b;
		save(context);
	}
}
