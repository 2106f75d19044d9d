package dadi.app;

import android.graphics.drawable.Drawable;

import dadi.aouu.model.MessageRecord;

/**
 * 已安装的应用：包信息，以及服务器给出的可更新版本。
 */
public final class AppInfo
{
	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;
	public int targetSdkVersion;
	public Drawable icon;

	// 有更新时由更新列表填写
	public MessageRecord record;
	public boolean hasUpdate = false;
	public String downloadUrl;
	public String appId;
	public String newVersion;
	public String newSize;
}
