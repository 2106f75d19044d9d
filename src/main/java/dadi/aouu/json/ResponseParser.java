/*
 * Parses a server reply string into an XmlNode tree with one shared XmlParser and tests its res
 * child for success. It also reads integer children and turns res codes into Chinese messages. The
 * pages call fetch, then isSuccess, then describeCode on failure.
 */
package dadi.aouu.json;

public final class ResponseParser {

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Fields
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	static XmlParser client = new XmlParser();

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Methods
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	//
	//	Helpers
	//
	public static int getInt(XmlNode node, String path)
	{
			// A null node gives 0. A missing or non-numeric child leaves id at -1, because
			// Integer.parseInt throws and the exception is only printed; for example, "12" gives
			// 12 and "abc" gives -1.
			int id = -1;
			if (node == null)
				return 0;
			
			String value = node.getChildText( path );
			try 
			{
				id = Integer.parseInt(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return id;
	}
	
	//	Fetch and return the parsed root.
	public static XmlNode fetch(String content)
	{
		// Any parse exception is swallowed and null is returned; isSuccess treats that null as
		// failure.
		XmlNode root = null;

		try
		{
			//	Input the entity content.
			client.setInput(content);

			//	Parse the content.
			root = client.parse();
		}
		catch (Exception e)
		{
		
		}

		return root;
	}

	//	Describe result code for human reading.
	public static String describeCode(int code)
	{
		// An unknown code falls to the default; for example, 999 gives "错误res-code(999)".
		switch (code) 
		{
		case 0:
			return "请求执行失败";
		case 1:
			return "请求成功执行";
			
		case 201:
			return "用户名被占用, 请重新输入";
			
		case 202:
			return "用户手机号已经被验证";
			
		case 203:
			return "用户为黑名单用户";
			
		case 204:
			return "用户验证已过期";
			
		case 301:
			return "登陆用户名不存在";
			
		case 302:
			return "密码错误";
			
		case 303:
			return "用户没有登陆";
			
		case 304:
			return "用户没有权限";
			
		case 305:
			return "用户被禁用";
			
		case 401:
			return "资源为收费资源";
			
		case 402:
			return "请求资源不存在";
		
		case 501:
			return "短信格式不正确";
			
		case 601:
			return "用户支付密码错误";
			
		case 602:
			return "用户余额不足";
		case 603:
			return "用户支付金额超过交易限制";
		default:
			return "错误res-code("+code+")";
		}
	}

	//	Test if the response XML is for successful result.
	public static boolean isSuccess(XmlNode res)
	{
		boolean success = false;

		if (res != null)
		{
			String code = res.getChildText( "res" );
			
			// Success needs res, trimmed, to equal "1": " 1 " passes, while "01" or a missing res
			// fails.
			if(code !=null && code.trim().equals("1"))
				success = true;
		}
		
		return success;
	}
	
	
}
