package server;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in actions for the app store: start (home), lists, details, comments, search, updates.
 * The apps, their screenshots, comments and scores are the <apps> section of the data file;
 * comments, scores and error reports sent to it change that data in memory. The client update
 * the start reply offers is the <update> element: empty version (the default) offers none.
 */
final class StoreActions
{
	static int commentSeq = 1000;

	static void register(StubServer s)
	{
		s.actions.put("home", req -> start(req) + init(req) + list(s, "recommend_list", "recommend", "1") + keywords(s) + CatalogActions.initLists(s));
		// newest and most downloaded first; cateid (a category's lists) keeps the apps of that category
		s.actions.put("newest", req -> s.page(sorted(s, req.get("cateid"), Comparator.comparing((Element a) -> a.getAttribute("time")).reversed()), req.get("lastid"), "item"));
		s.actions.put("toppest", req -> s.page(sorted(s, req.get("cateid"), Comparator.comparing((Element a) -> -Long.parseLong(a.getAttribute("count")))), req.get("lastid"), "item"));
		s.actions.put("search", req -> {
			String key = req.get("keyword").toLowerCase();
			List<Element> found = new ArrayList<>();
			for (Element app : s.children("apps"))
				if (app.getAttribute("name").toLowerCase().contains(key) || app.getAttribute("desc").toLowerCase().contains(key))
					found.add(app);
			return StubServer.el("num", found.size()) + s.page(attributesOnly(found), req.get("lastid"), "item");
		});
		s.actions.put("details", req -> {
			StringBuilder sb = new StringBuilder("<images>");
			for (Element image : StubServer.children(app(s, req.get("id"))))
				if (image.getTagName().equals("image"))
					sb.append(s.xml(image, null));
			return sb.append("</images>").toString();
		});
		s.actions.put("commentlist", req -> {
			Element app = app(s, req.get("id"));
			List<Element> comments = new ArrayList<>();
			for (Element c : StubServer.children(app))
				if (c.getTagName().equals("comment"))
					comments.add(c);
			return StubServer.el("score1", num(app.getAttribute("good"))) + StubServer.el("score2", num(app.getAttribute("bad"))) + s.page(comments, req.get("lastid"), "item");
		});
		// score 1 = good, 2 = bad
		s.actions.put("score", req -> {
			Element app = app(s, req.get("id"));
			String key = req.get("score").equals("1") ? "good" : req.get("score").equals("2") ? "bad" : null;
			if (key == null)
				throw new StubServer.Fail(0, "评分无效");
			app.setAttribute(key, String.valueOf(num(app.getAttribute(key)) + 1));
			return "";
		});
		s.actions.put("comment", req -> {
			StubServer.User u = req.login();
			Element app = app(s, req.get("id"));
			if (req.get("content").length() == 0)
				throw new StubServer.Fail(0, "评论内容为空");
			String time = StubServer.now();
			Element c = s.data.createElement("comment");
			c.setAttribute("id", "c" + (++commentSeq));
			c.setAttribute("uid", u.name);
			c.setAttribute("time", time);
			c.setAttribute("content", req.get("content"));
			// newest first (with none yet, after the images)
			app.insertBefore(c, app.getElementsByTagName("comment").item(0));
			return StubServer.el("time", time);
		});
		// error reports are kept under <reports>
		s.actions.put("error", req -> {
			app(s, req.get("id"));
			Element r = s.data.createElement("report");
			for (String name : new String[] { "id", "type", "error", "desc" })
				r.setAttribute(name, req.get(name));
			s.section("reports").appendChild(r);
			return "";
		});
		// installed packages: those the catalogue has in a newer version
		s.actions.put("update", req -> {
			StringBuilder sb = new StringBuilder("<list>");
			org.w3c.dom.NodeList sent = req.root.getElementsByTagName("app");
			for (int i = 0; i < sent.getLength(); i++)
			{
				Element p = (Element) sent.item(i);
				String pkg = StubServer.text(p, "package");
				for (Element app : s.children("apps"))
					if (pkg.length() > 0 && app.getAttribute("package").equals(pkg) && newer(app.getAttribute("ver"), StubServer.text(p, "version")))
						sb.append(item(s, app));
			}
			return sb.append("</list>").toString();
		});
	}

	/**
	 * The session part of every start reply: a saved account given with the request signs in;
	 * a signed-in user gets jsessionid and the login block.
	 */
	static String start(StubServer.Request req) throws Exception
	{
		// the app's logout is its own, so only an account sent with the request signs in
		if (req.get("name").length() == 0)
			return "";
		try
		{
			StubServer.User u = AccountActions.check(req.server, req.get("name"), req.get("password"));
			return AccountActions.signedIn(req.server, u);
		}
		catch (StubServer.Fail f)
		{
			return "";
		}
	}

	/**
	 * The init block; a newer client in <update version="..."> is offered (forced when forced="1");
	 * -Dstub.update=VERSION and -Dstub.forced=1 set them for a run.
	 */
	static String init(StubServer.Request req)
	{
		Element up = req.server.section("update");
		String version = System.getProperty("stub.update", up.getAttribute("version"));
		String forced = System.getProperty("stub.forced", up.getAttribute("forced"));
		boolean offer = version.length() > 0;
		return "<init>" + StubServer.el("clientservertelphone", "4000000000") + StubServer.el("forciblyupdate", offer && forced.equals("1") ? "1" : offer ? "2" : "0")
				+ StubServer.el("s_c", offer ? "发现新版本 " + version + "，是否升级？" : "") + StubServer.el("url", offer ? req.server.fill(up.getAttribute("url")) : "")
				+ StubServer.el("commendmsg", MenuActions.commendMsg(req)) + StubServer.el("pay_reminder", "")
				+ MenuActions.notices(req) + "</init>";
	}

	/** The apps whose attribute key has value, as list items under tag. */
	static String list(StubServer s, String tag, String key, String value)
	{
		StringBuilder sb = new StringBuilder("<").append(tag).append('>');
		for (Element app : s.children("apps"))
			if (app.getAttribute(key).equals(value))
				sb.append(item(s, app));
		return sb.append("</").append(tag).append('>').toString();
	}

	/** An app as a list item: the attributes the lists read. */
	static String item(StubServer s, Element app)
	{
		return s.xml(attributesOnly(List.of(app)).get(0), "item");
	}

	static List<Element> attributesOnly(List<Element> apps)
	{
		List<Element> out = new ArrayList<>();
		for (Element app : apps)
		{
			Element copy = (Element) app.cloneNode(false);
			for (String name : List.of("cate", "recommend", "good", "bad"))
				copy.removeAttribute(name);
			out.add(copy);
		}
		return out;
	}

	/** The apps (of category cate when given) in this order, as attribute-only copies. */
	static List<Element> sorted(StubServer s, String cate, Comparator<Element> order)
	{
		List<Element> apps = new ArrayList<>();
		for (Element app : s.children("apps"))
			if (cate.length() == 0 || app.getAttribute("cate").equals(cate))
				apps.add(app);
		apps.sort(order);
		return attributesOnly(apps);
	}

	static Element app(StubServer s, String id) throws StubServer.Fail
	{
		for (Element app : s.children("apps"))
			if (app.getAttribute("id").equals(id))
				return app;
		throw new StubServer.Fail(402, "请求资源不存在");
	}

	/** Whether dotted version a is above b (1.10 above 1.9). */
	static boolean newer(String a, String b)
	{
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++)
		{
			long p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q)
				return p > q;
		}
		return false;
	}

	static long num(String s)
	{
		String d = s.replaceAll("\\D.*", "");
		return d.isEmpty() ? 0 : Long.parseLong(d);
	}

	static String keywords(StubServer s)
	{
		StringBuilder sb = new StringBuilder("<keywords>");
		for (Element k : s.children("keywords"))
			sb.append(StubServer.el("keyword", k.getTextContent()));
		return sb.append("</keywords>").toString();
	}
}
