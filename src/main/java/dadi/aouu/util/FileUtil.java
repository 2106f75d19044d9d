package dadi.aouu.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 外部存储上的文件：createDir、openOutputStream、saveBytes 的路径相对存储根目录，
 * resolvePath 的路径相对应用目录 AppConfig.baseDir。
 */
public final class FileUtil
{
	private static String root()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	public static String resolvePath(String path)
	{
		return root() + AppConfig.baseDir + "/" + path;
	}

	public static void createDir(String path)
	{
		new File(root() + path).mkdirs();
	}

	public static FileOutputStream openOutputStream(String path, boolean append)
	{
		try
		{
			File file = new File(root() + path);
			file.getParentFile().mkdirs();
			return new FileOutputStream(file, append);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static void saveBytes(String path, byte[] data)
	{
		try
		{
			FileOutputStream out = openOutputStream(path, false);
			out.write(data);
			out.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 安装前让系统安装程序可以读取文件
	public static void prepareFile(String filename)
	{
		new File(filename).setReadable(true, false);
	}

	// 用文本查看程序打开电子书
	public static void openFile(Context context, File file, String filename)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "text/plain");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
