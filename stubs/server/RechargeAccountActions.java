package server;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in actions for the top-up section's account: balance, level, bank, reminders (billing
 * answers unpaid). Data: the data file's <myaccount> section (levels, the bank cards bound to
 * user names, the reminder texts) and the top-up section's <recharge> (products, telecom
 * accounts, vehicles and their violations). Per user (User.data): "balance" (the account, Long in
 * fen, as RechargeActions keeps it), "bank_balance" (what the bound card can pay, Long in fen, 0
 * when absent: only a test credits it), "m_save" (this month's saving in fen, 0 when absent) and
 * "reminders". The month's and total spending are the user's paid top-up records (RechargeActions).
 */
final class RechargeAccountActions
{
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	static void register(StubServer s)
	{
		// my account: balance, level, figures, the bound bank card and the level list
		s.actions.put("psaccount", req -> {
			StubServer.User u = req.login();
			long spent = 0, month = 0;
			for (Element r : RechargeActions.records(u, "psrecords"))
				if (r.getAttribute("status").equals("成功"))
				{
					long amount = RechargeActions.amounts(u).getOrDefault(r.getAttribute("id"), 0L);
					spent += amount;
					if (r.getAttribute("time").startsWith(StubServer.now().substring(0, 7)))
						month += amount;
				}
			String lv = "";
			StringBuilder levels = new StringBuilder("<lv_list>");
			for (Element level : s.children("account_levels"))
			{
				if (spent >= Long.parseLong(level.getAttribute("spend")) * 100)
					lv = level.getAttribute("name");
				levels.append("<item name=\"").append(StubServer.esc(level.getAttribute("name"))).append("\" requirement=\"")
						.append(StubServer.esc(level.getAttribute("requirement"))).append("\" discount=\"")
						.append(StubServer.esc(level.getAttribute("discount"))).append("\"/>");
			}
			Element bank = bank(s, u);
			StringBuilder sb = new StringBuilder(StubServer.el("balance", RechargeActions.yuan(RechargeActions.fen(u, "balance")))).append(StubServer.el("lv", lv))
					.append(StubServer.el("m_buy", RechargeActions.yuan(month))).append(StubServer.el("t_buy", RechargeActions.yuan(spent)))
					.append(StubServer.el("m_save", RechargeActions.yuan(RechargeActions.fen(u, "m_save")))).append("<bank>").append(StubServer.el("bind_bank", bank == null ? "0" : "1"));
			for (String name : new String[] { "bank_name", "bank_region", "bank_account", "pay_user", "single_amount", "total_amount" })
				sb.append(StubServer.el(name, bank == null ? "" : bank.getAttribute(name)));
			return sb.append("</bank>").append(levels).append("</lv_list>").toString();
		});
		// a charge from the bound card into the account: unpaid unless a test credited the card
		s.actions.put("bankorder", req -> {
			StubServer.User u = req.login();
			Element bank = bank(s, u);
			if (bank == null)
				throw new StubServer.Fail(304, "用户没有绑定银行卡");
			AccountActions.payPassword(u, req.get("password"));
			long amount;
			try
			{
				amount = Math.round(Double.parseDouble(req.get("amount")) * 100);
			}
			catch (NumberFormatException e)
			{
				throw new StubServer.Fail(0, "支付金额不正确");
			}
			if (amount <= 0 || RechargeActions.fen(u, "bank_balance") < amount)
				throw new StubServer.Fail(602, "余额不足");
			u.data.put("bank_balance", RechargeActions.fen(u, "bank_balance") - amount);
			u.data.put("balance", RechargeActions.fen(u, "balance") + amount);
			return "";
		});
		// the user's telecom and traffic reminders, and the telecom providers a reminder can name
		s.actions.put("reminders", req -> {
			StubServer.User u = req.login();
			Element section = s.section("myaccount");
			StringBuilder sb = new StringBuilder(StubServer.el("reminder_info", section.getAttribute("reminder_info")))
					.append(StubServer.el("telecom_desc", section.getAttribute("telecom_desc")))
					.append(StubServer.el("traffic_desc", section.getAttribute("traffic_desc")));
			int telecom = product(s, "2", "1"), traffic = product(s, "4");
			StringBuilder traffics = new StringBuilder();
			sb.append("<telecom_list id=\"").append(group(s, telecom).getAttribute("id")).append("\" index=\"").append(telecom).append("\">");
			for (Map<String, String> r : reminders(u))
				if (r.containsKey("account"))
					sb.append(item(r, "id", "balance", "pname", "time", "account", "pid", "min_balance"));
				else
					traffics.append(item(r, "id", "num", "vehicle_color", "time", "rack_no", "pid", "vehicle_no", "engine_no"));
			sb.append("</telecom_list><traffic_list id=\"").append(group(s, traffic).getAttribute("id")).append("\" index=\"").append(traffic).append("\">")
					.append(traffics).append("</traffic_list><telecom_p_list>");
			for (Element p : providers(s))
				sb.append("<item id=\"").append(p.getAttribute("id")).append("\" name=\"").append(StubServer.esc(p.getAttribute("name"))).append("\"/>");
			return sb.append("</telecom_p_list>").toString();
		});
		// a telecom balance reminder; the same provider and number again changes its minimum
		s.actions.put("addtelecomreminder", req -> {
			StubServer.User u = req.login();
			String pid = req.get("pid"), account = req.get("account");
			Element provider = null;
			for (Element p : providers(s))
				if (p.getAttribute("id").equals(pid))
					provider = p;
			if (provider == null)
				throw new StubServer.Fail(402, "请求资源不存在");
			Map<String, String> r = find(u, "account", account, pid);
			r.put("pid", pid);
			r.put("account", account);
			r.put("pname", provider.getAttribute("name"));
			r.put("min_balance", req.get("min_balance"));
			// the operator's balance of that number (negative: owed); unknown numbers have none
			Element a = RechargeActions.telecom(s, pid, account);
			r.put("balance", a == null ? "" : a.getAttribute("amount"));
			r.put("time", StubServer.now());
			return "";
		});
		// a traffic violation reminder; the same plate again replaces its details
		s.actions.put("addtrafficreminder", req -> {
			StubServer.User u = req.login();
			String plate = req.get("vehicle_no");
			Map<String, String> r = find(u, "vehicle_no", plate, group(s, product(s, "4")).getAttribute("id"));
			r.put("vehicle_no", plate);
			r.put("vehicle_color", req.get("vehicle_color"));
			r.put("rack_no", req.get("rack_no"));
			r.put("engine_no", req.get("engine_no"));
			// the violations on record for that vehicle; unknown vehicles have no count
			Element v = RechargeActions.vehicle(s, plate);
			r.put("num", v == null ? "" : String.valueOf(StubServer.children(v).size()));
			r.put("time", StubServer.now());
			return "";
		});
		s.actions.put("deletereminder", req -> {
			if (!reminders(req.login()).removeIf(r -> r.get("id").equals(req.get("id"))))
				throw new StubServer.Fail(402, "请求资源不存在");
			return "";
		});
	}

	/** The user's reminder with this key value under this product, or a new one added to the list. */
	private static Map<String, String> find(StubServer.User u, String key, String value, String pid)
	{
		for (Map<String, String> r : reminders(u))
			if (value.equals(r.get(key)) && pid.equals(r.get("pid")))
				return r;
		Map<String, String> r = new LinkedHashMap<>();
		r.put("id", String.valueOf(NEXT_ID.getAndIncrement()));
		r.put("pid", pid);
		reminders(u).add(r);
		return r;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, String>> reminders(StubServer.User u)
	{
		return (List<Map<String, String>>) u.data.computeIfAbsent("reminders", k -> new ArrayList<Map<String, String>>());
	}

	private static String item(Map<String, String> r, String... names)
	{
		StringBuilder sb = new StringBuilder("<item");
		for (String name : names)
			sb.append(' ').append(name).append("=\"").append(StubServer.esc(r.getOrDefault(name, ""))).append('"');
		return sb.append("/>").toString();
	}

	/** The bank card bound to this user's name, or null. */
	private static Element bank(StubServer s, StubServer.User u)
	{
		for (Element b : s.children("account_banks"))
			if (b.getAttribute("user").equals(u.name))
				return b;
		return null;
	}

	/** The index, in the start reply's product list, of the product whose groups have these types. */
	static int product(StubServer s, String... types)
	{
		List<Element> products = s.children("products");
		for (int i = 0; i < products.size(); i++)
		{
			List<Element> groups = StubServer.children(products.get(i));
			boolean same = groups.size() == types.length;
			for (int j = 0; same && j < types.length; j++)
				same = groups.get(j).getAttribute("type").equals(types[j]);
			if (same)
				return i;
		}
		throw new IllegalStateException("no product of types " + String.join("+", types));
	}

	private static Element group(StubServer s, int product)
	{
		return StubServer.children(s.children("products").get(product)).get(0);
	}

	/** The telecom providers: the price list of the telecom product's balance group. */
	private static List<Element> providers(StubServer s)
	{
		return StubServer.children((Element) group(s, product(s, "2", "1")).getElementsByTagName("p_list").item(0));
	}
}
