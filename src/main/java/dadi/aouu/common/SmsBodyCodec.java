package dadi.aouu.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 短信备份协议中短信正文的编码：UTF-8 字节的 Base64 文本。
 * 客户端上传时 encode，还原时 decode；服务端用同一个类。纯 Java，不依赖 Android。
 */
public final class SmsBodyCodec
{
	private SmsBodyCodec()
	{
	}

	public static String encode(String body)
	{
		if (body == null)
			return "";
		return Base64.getEncoder().encodeToString(body.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String text)
	{
		if (text == null)
			return "";
		return new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
	}
}
