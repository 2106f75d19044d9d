package dadi.aouu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dadi.aouu.model.MessageRecord;

import java.text.DecimalFormat;

/**
 * 文件大小的显示文本，以及图标地址与缓存文件之间的换算。
 */
public final class SizeFormatter
{
	// 字节数显示为 B、K 或 M
	public static String format(long size)
	{
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return df.format(size / 1024.0) + "K";
		return df.format(size / (1024.0 * 1024.0)) + "M";
	}

	// 图标地址对应的缓存文件名：主机之后的路径，"/" 换成 "_"
	public static String convertUrl(String url)
	{
		if (url == null)
			return "";
		int index = url.indexOf("/", 8);
		if (index < 0)
			return "";
		return url.substring(index + 1).replaceAll("/", "_");
	}

	// 从缓存中读出图标，没有缓存时为 null
	public static Bitmap loadBitmap(String url)
	{
		String name = convertUrl(url);
		if (name.length() == 0)
			return null;
		return BitmapFactory.decodeFile(FileUtil.resolvePath("cache/" + name));
	}

	// 详情页当前显示的条目，按列表解析时的字段用法由 AppConfig 的 product* 组成
	public static MessageRecord getCurrentRecord()
	{
		MessageRecord record = new MessageRecord();
		record.sender = AppConfig.productId;
		record.receiver = AppConfig.productName;
		record.subject = AppConfig.productSizeRaw;
		record.time = AppConfig.productIconSource;
		record.status = AppConfig.productStatus;
		record.messageType = AppConfig.downloadCount;
		record.extra1 = "下载：" + AppConfig.downloadCount + "次 | 大小：" + AppConfig.productSize;
		record.extra2 = AppConfig.productTime;
		record.extra3 = AppConfig.productRating;
		record.extra4 = AppConfig.productDesc;
		record.extra5 = AppConfig.productVersion;
		record.extra6 = AppConfig.productType;
		record.avatar = AppConfig.productIcon;
		return record;
	}
}
