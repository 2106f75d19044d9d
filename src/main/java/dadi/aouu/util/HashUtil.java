package dadi.aouu.util;

import java.security.MessageDigest;

/**
 * 密码摘要：MD5 的十六进制文本。
 */
public final class HashUtil
{
	public static String hash(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02X", b & 0xff));
			return sb.toString();
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
