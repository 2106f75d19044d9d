package server;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in actions for top-up and payments: the section's start (pshome: session part and the
 * product catalogue), a product group's status note and the balance (psstatus), the telecom
 * balance query, payments (pssubmit), traffic fines lookup and payment (trafficsearch,
 * trafficorder), payment records (pshistory), U币 records (pshistory2) and reversal (pscancel).
 * Data: the recharge section of stubs/data/catalog.xml.
 *
 * Billing answers unpaid: an account's balance is user.data "balance" (Long, in fen), 0 unless a
 * test credits it, so every payment and order answers 602 "余额不足" (and is kept as a failed
 * record). With a credited balance the payment is taken, recorded, and can be reversed.
 */
final class RechargeActions
{
	static void register(StubServer s)
	{
		AtomicInteger ids = new AtomicInteger(100);
		Set<String> paidFines = ConcurrentHashMap.newKeySet();

		s.actions.put("pshome", req -> {
			StringBuilder sb = new StringBuilder("<list>");
			for (Element product : s.children("products"))
				sb.append(s.xml(product, null));
			return StoreActions.start(req) + sb.append("</list>");
		});
		s.actions.put("psstatus", req -> {
			StubServer.User u = req.login();
			if (group(s, req.get("id")) == null)
				throw new StubServer.Fail(402, "请求资源不存在");
			String note = "";
			for (Element st : s.children("recharge"))
				if (st.getTagName().equals("status") && st.getAttribute("id").equals(req.get("id")))
					note = st.getTextContent().trim();
			return StubServer.el("message", note) + StubServer.el("balance", yuan(fen(u, "balance")));
		});
		s.actions.put("telecombalance", req -> {
			req.login();
			Element a = telecom(s, req.get("pid"), req.get("account"));
			if (a == null)
				throw new StubServer.Fail(402, "没有查到该号码的帐户");
			return StubServer.el("amount", a.getAttribute("amount"));
		});
		s.actions.put("pssubmit", req -> {
			StubServer.User u = req.login();
			Element p = item(s, req.get("pid"));
			if (p == null)
				throw new StubServer.Fail(402, "请求资源不存在");
			Element g = groupOf(p);
			long amount;
			String name = g.getAttribute("name") + "：" + p.getAttribute("name");
			if (p.hasAttribute("rate"))
			{
				double value;
				try
				{
					value = Double.parseDouble(req.get("value"));
				}
				catch (NumberFormatException e)
				{
					throw new StubServer.Fail(0, "缴费金额不正确");
				}
				amount = Math.round(value * Double.parseDouble(p.getAttribute("rate")) * 100);
				name += " " + req.get("value") + "元";
			}
			else
				amount = Math.round(Double.parseDouble(p.getAttribute("price")) * 100);
			String label = StubServer.text(g, "label").isEmpty() ? "号码" : StubServer.text(g, "label");
			pay(s, ids, u, req.get("password"), amount, name, label, req.get("account"), ((Element) g.getParentNode()).getAttribute("logo"));
			return StubServer.el("balance", yuan(fen(u, "balance")));
		});
		s.actions.put("trafficsearch", req -> {
			req.login();
			Element v = vehicle(s, req.get("vehicle_no"));
			Element t = s.section("traffic");
			StringBuilder sb = new StringBuilder();
			for (String fee : new String[] { "service_price_first", "service_fee_first", "service_price_next", "service_fee_next" })
				sb.append(StubServer.el(fee, t.getAttribute(fee)));
			sb.append("<list>");
			if (v != null)
			{
				if (!v.getAttribute("vehicle_color").equalsIgnoreCase(req.get("vehicle_color")) || !v.getAttribute("rack_no").equalsIgnoreCase(req.get("rack_no"))
						|| !v.getAttribute("engine_no").equalsIgnoreCase(req.get("engine_no")))
					throw new StubServer.Fail(0, "车辆信息不符，请核对后重新输入");
				for (Element fine : StubServer.children(v))
					if (!paidFines.contains(fine.getAttribute("id")))
						sb.append(s.xml(fine, "item"));
			}
			return sb.append("</list>").toString();
		});
		s.actions.put("trafficorder", req -> {
			StubServer.User u = req.login();
			Element v = vehicle(s, req.get("vehicle_no"));
			Element t = s.section("traffic");
			List<String> chosen = new ArrayList<>();
			long amount = 0;
			for (Element fine : v == null ? new ArrayList<Element>() : StubServer.children(v))
				if (("," + req.get("ids") + ",").contains("," + fine.getAttribute("id") + ",") && !paidFines.contains(fine.getAttribute("id")))
				{
					chosen.add(fine.getAttribute("id"));
					amount += Long.parseLong(fine.getAttribute("trade_fee")) + Long.parseLong(fine.getAttribute("late_fee"));
				}
			if (chosen.isEmpty())
				throw new StubServer.Fail(402, "没有可缴纳的违章记录");
			amount += Long.parseLong(t.getAttribute("service_fee_first")) + (chosen.size() - 1) * Long.parseLong(t.getAttribute("service_fee_next"));
			pay(s, ids, u, req.get("password"), amount, "交通违章罚款 " + chosen.size() + "笔", "车牌号码", v.getAttribute("vehicle_no"),
					s.children("products").get(RechargeAccountActions.product(s, "4")).getAttribute("logo"));
			paidFines.addAll(chosen);
			return "";
		});
		s.actions.put("pshistory", req -> s.page(records(req.login(), "psrecords"), req.get("lastid"), "item"));
		s.actions.put("pshistory2", req -> s.page(records(req.login(), "psrecords2"), req.get("lastid"), "item"));
		s.actions.put("pscancel", req -> {
			StubServer.User u = req.login();
			for (Element r : records(u, "psrecords"))
				if (r.getAttribute("id").equals(req.get("id")) && r.getAttribute("cancel").equals("1"))
				{
					long amount = amounts(u).get(r.getAttribute("id"));
					u.data.put("balance", fen(u, "balance") + amount);
					r.setAttribute("status", "已冲正");
					r.setAttribute("cancel", "0");
					record2(s, ids, u, "冲正退款：" + r.getAttribute("name") + " 收入" + yuan(amount) + "元");
					return "";
				}
			throw new StubServer.Fail(402, "该记录不能冲正");
		});
	}

	/**
	 * A payment: a wrong pay password (when one is set) answers 601; otherwise the order is
	 * recorded, and an amount of 0 fen or below, or a balance short of it, answers 602 (the record stays "失败").
	 */
	static void pay(StubServer s, AtomicInteger ids, StubServer.User u, String password, long amount, String name, String label, String account, String logo)
			throws StubServer.Fail
	{
		AccountActions.payPassword(u, password);
		Element r = s.data.createElement("record");
		r.setAttribute("id", String.valueOf(ids.incrementAndGet()));
		r.setAttribute("name", name);
		r.setAttribute("label", label);
		r.setAttribute("time", StubServer.now());
		r.setAttribute("logo", logo);
		r.setAttribute("account", account);
		r.setAttribute("status", "失败");
		r.setAttribute("cancel", "0");
		records(u, "psrecords").add(0, r);
		// an amount of 0 fen or below is never taken
		if (amount <= 0 || fen(u, "balance") < amount)
			throw new StubServer.Fail(602, "余额不足");
		u.data.put("balance", fen(u, "balance") - amount);
		amounts(u).put(r.getAttribute("id"), amount);
		r.setAttribute("status", "成功");
		r.setAttribute("cancel", "1");
		record2(s, ids, u, name + " 支出" + yuan(amount) + "元");
	}

	/** A Long amount in fen that User.data keeps under this key ("balance": the account's), 0 when never credited. */
	static long fen(StubServer.User u, String key)
	{
		Object v = u.data.get(key);
		return v == null ? 0 : ((Number) v).longValue();
	}

	static String yuan(long fen)
	{
		return String.format("%.2f", fen / 100.0);
	}

	/** A U币 record (pshistory2): a change of the account's balance. */
	static void record2(StubServer s, AtomicInteger ids, StubServer.User u, String title)
	{
		Element r = s.data.createElement("record");
		r.setAttribute("id", String.valueOf(ids.incrementAndGet()));
		r.setAttribute("title", title);
		r.setAttribute("time", StubServer.now());
		records(u, "psrecords2").add(0, r);
	}

	@SuppressWarnings("unchecked")
	static List<Element> records(StubServer.User u, String key)
	{
		return (List<Element>) u.data.computeIfAbsent(key, k -> new ArrayList<Element>());
	}

	@SuppressWarnings("unchecked")
	static Map<String, Long> amounts(StubServer.User u)
	{
		return (Map<String, Long>) u.data.computeIfAbsent("psamounts", k -> new ConcurrentHashMap<String, Long>());
	}

	static Element group(StubServer s, String id)
	{
		for (Element product : s.children("products"))
			for (Element g : StubServer.children(product))
				if (g.getAttribute("id").equals(id))
					return g;
		return null;
	}

	/** A product item (<p>) of any group by its id. */
	static Element item(StubServer s, String id)
	{
		org.w3c.dom.NodeList list = s.section("products").getElementsByTagName("p");
		for (int i = 0; i < list.getLength(); i++)
			if (((Element) list.item(i)).getAttribute("id").equals(id))
				return (Element) list.item(i);
		return null;
	}

	/** The group an item belongs to (p_list or sub_cate_list/cate inside it). */
	static Element groupOf(Element p)
	{
		Element e = (Element) p.getParentNode();
		while (!e.hasAttribute("type"))
			e = (Element) e.getParentNode();
		return e;
	}

	static Element vehicle(StubServer s, String no)
	{
		for (Element v : s.children("traffic"))
			if (v.getAttribute("vehicle_no").equalsIgnoreCase(no))
				return v;
		return null;
	}

	/** The telecom account of this provider and number, or null. */
	static Element telecom(StubServer s, String pid, String number)
	{
		for (Element a : s.children("telecom"))
			if (a.getAttribute("pid").equals(pid) && a.getAttribute("number").equals(number))
				return a;
		return null;
	}
}
