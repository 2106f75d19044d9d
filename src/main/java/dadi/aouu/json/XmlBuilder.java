package dadi.aouu.json;

import dadi.aouu.util.AppSettings;

/**
 * 请求 XML：&lt;request&gt;&lt;action&gt;动作&lt;/action&gt; 加上各参数元素 &lt;/request&gt;。
 */
public final class XmlBuilder
{
	// 动作名与参数名、参数值依次成对
	static String request(String action, String... params)
	{
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>");
		element(sb, "action", action);
		for (int i = 0; i + 1 < params.length; i += 2)
			element(sb, params[i], params[i + 1]);
		return sb.append("</request>").toString();
	}

	static void element(StringBuilder sb, String name, String value)
	{
		sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
	}

	static String escape(String value)
	{
		if (value == null)
			return "";
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	//
	//	启动：设置了自动登录时带上保存的账号
	//
	static String home(String action)
	{
		AppSettings s = AppSettings.getInstance();
		if (s.isAutoLogin() && !s.isActivated())
			return request(action, "name", s.getActivatedName(), "password", s.getActivatedPassword());
		return request(action);
	}

	public static String buildDownloadHome()
	{
		return home("home");
	}

	public static String buildPsHome()
	{
		return home("pshome");
	}

	public static String buildHmHome()
	{
		return home("hmhome");
	}

	// ==== store: lists, details, comments, search, updates ====
	public static String buildNewestRequest(String lastid, String cateid) { return request("newest", "lastid", lastid, "cateid", cateid); }
	public static String buildToppestRequest(String lastid, String cateid) { return request("toppest", "lastid", lastid, "cateid", cateid); }
	public static String buildSearchRequest(String lastid, String keyword) { return request("search", "lastid", lastid, "keyword", keyword); }
	public static String buildDetailsRequest(String id) { return request("details", "id", id); }
	public static String buildProductError(String id, String type, String error, String desc) { return request("error", "id", id, "type", type, "error", error, "desc", desc); }
	public static String buildCommentList(String id, String lastid, String type) { return request("commentlist", "id", id, "lastid", lastid, "type", type); }
	public static String buildScoreSubmit(String id, String score, String type) { return request("score", "id", id, "score", score, "type", type); }
	public static String buildCommentSubmit(String id, String content, String userid) { return request("comment", "id", id, "content", content, "userid", userid); }
	// 已安装应用：<list><app><package/><version/><versioncode/></app>...</list>
	public static String buildUpdateRequest(java.util.List apps)
	{
		StringBuilder list = new StringBuilder();
		for (int i = 0; i < apps.size(); i++)
		{
			dadi.app.AppInfo app = (dadi.app.AppInfo) apps.get(i);
			list.append("<app>");
			element(list, "package", app.packageName);
			element(list, "version", app.versionName);
			element(list, "versioncode", String.valueOf(app.versionCode));
			list.append("</app>");
		}
		return request("update").replace("</request>", "<list>" + list + "</list></request>");
	}

	// ==== catalog and manager ====
	public static String buildScoreRequest(String lastid, String cateid) { return request("scorelist", "lastid", lastid, "cateid", cateid); }
	public static String buildSpecialRequest(String id) { return request("special", "id", id); }

	// ==== menu: account, notices, suggestions ====
	public static String buildLoginRequest(String username, String password) { return request("login", "username", username, "password", password); }
	public static String buildRegister(String username, String password, String mobile, String code) { return request("register", "username", username, "password", password, "mobile", mobile, "code", code); }
	public static String buildGetPassword(String account) { return request("getpassword", "account", account); }
	public static String buildGetPassword2(String account, int method) { return request("getpassword2", "account", account, "method", String.valueOf(method)); }
	public static String buildGetPassword3(String account, String code) { return request("getpassword3", "account", account, "code", code); }
	public static String buildModPassword(String account, String answer, String password) { return request("resetpassword", "account", account, "answer", answer, "password", password); }
	public static String buildModPayPassword(String account, String answer, String password) { return request("resetpaypassword", "account", account, "answer", answer, "password", password); }
	public static String buildModPasswordByCode(String oldpassword, String newpassword) { return request("modpassword", "oldpassword", oldpassword, "newpassword", newpassword); }
	public static String buildModPayPasswordPair(String oldpassword, String newpassword) { return request("modpaypassword", "oldpassword", oldpassword, "newpassword", newpassword); }
	public static String buildModInfo(int type, String value, String paypassword) { return request("modinfo", "type", String.valueOf(type), "value", value, "paypassword", paypassword); }
	public static String buildBindPhone(String mobile) { return request("bindphone", "mobile", mobile); }
	public static String buildCommendRequest(String phones) { return request("commend", "phones", phones); }
	public static String buildSuggestSubmit(String name, String contact, String content) { return request("suggest", "name", name, "contact", contact, "content", content); }
	public static String buildSuggestList(String type, String lastid) { return request("suggestlist", "type", type, "lastid", lastid); }

	// ==== phone manager ====

	// 短信备份：每条短信一个 <sms>（type 1 收件/2 发件，mobile，time，body 为 SmsBodyCodec 编码），
	// contactMap 不为空时只传其中的会话（键为 thread_id）
	public static String buildBackupSms(android.content.Context instance, android.database.Cursor smsCursor, java.util.HashMap contactMap)
	{
		StringBuilder list = new StringBuilder();
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (boolean more = smsCursor.moveToFirst(); more; more = smsCursor.moveToNext())
		{
			if (contactMap != null && !contactMap.containsKey(smsCursor.getString(smsCursor.getColumnIndex("thread_id"))))
				continue;
			list.append("<sms>");
			element(list, "type", smsCursor.getString(smsCursor.getColumnIndex("type")));
			element(list, "mobile", smsCursor.getString(smsCursor.getColumnIndex("address")));
			element(list, "time", format.format(new java.util.Date(smsCursor.getLong(smsCursor.getColumnIndex("date")))));
			element(list, "body", dadi.aouu.common.SmsBodyCodec.encode(smsCursor.getString(smsCursor.getColumnIndex("body"))));
			list.append("</sms>");
		}
		String xml = request("hmbackupsms");
		return xml.substring(0, xml.length() - "</request>".length()) + "<list>" + list + "</list></request>";
	}

	public static String buildRestoreSms()
	{
		return request("hmrestoresms");
	}

	// ==== recharge ====
	public static String buildPsStatus(String id) { return request("psstatus", "id", id); }
	public static String buildPsSubmit(String password, String productId, String account, String value, String amount, String code) { return request("pssubmit", "password", password, "pid", productId, "account", account, "value", value, "amount", amount, "code", code); }
	public static String buildTelecomBalance(String productId, String account) { return request("telecombalance", "pid", productId, "account", account); }
	public static String buildTrafficSearch(String plate, String color, String vin, String engine) { return request("trafficsearch", "vehicle_no", plate, "vehicle_color", color, "rack_no", vin, "engine_no", engine); }
	public static String buildTrafficOrder(String password, String plate, String amount, String ids) { return request("trafficorder", "password", password, "vehicle_no", plate, "amount", amount, "ids", ids); }
	public static String buildAddTrafficReminder(String plate, String color, String vin, String engine) { return request("addtrafficreminder", "vehicle_no", plate, "vehicle_color", color, "rack_no", vin, "engine_no", engine); }
	public static String buildBalanceRequest() { return request("psaccount"); }
	public static String buildBankOrder(String password, String amount) { return request("bankorder", "password", password, "amount", amount); }
	public static String buildReminderRequest() { return request("reminders"); }
	public static String buildDeleteReminder(String id) { return request("deletereminder", "id", id); }
	public static String buildAddTelecomReminder(String productId, String account, String minBalance) { return request("addtelecomreminder", "pid", productId, "account", account, "min_balance", minBalance); }
	public static String buildHistoryRequest(String lastId) { return request("pshistory", "lastid", lastId); }
	public static String buildHistory2Request(String lastId) { return request("pshistory2", "lastid", lastId); }
	public static String buildCancelRequest(String id) { return request("pscancel", "id", id); }
}
