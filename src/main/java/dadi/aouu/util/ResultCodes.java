package dadi.aouu.util;

/**
 * 服务器结果码 res 的解析：页面按返回值提示，0 为提示信息，2 为提醒对话框，3 为严重错误。
 */
public final class ResultCodes
{
	public static int parseCode(String res)
	{
		int code;
		try
		{
			code = Integer.parseInt(res.trim());
		}
		catch (Exception e)
		{
			return 0;
		}

		if (code == 1)
			return 1;
		// 黑名单、验证过期、用户被禁用
		if (code == 203 || code == 204 || code == 305)
			return 3;
		// 收费资源与支付
		if (code >= 400 && code < 700)
			return 2;
		return 0;
	}
}
