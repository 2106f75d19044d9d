package server;

import org.w3c.dom.Element;

/**
 * Stand-in actions for the app store: start (home), lists, details, comments, search, updates.
 */
final class StoreActions
{
	static void register(StubServer s)
	{
		s.actions.put("home", req -> start(req) + init(req) + list(s, "recommend_list", "recommend", "1") + keywords(s) + CatalogActions.initLists(s));
	}

	/**
	 * The session part of every start reply: a saved account given with the request signs in;
	 * a signed-in user gets jsessionid and the login block.
	 */
	static String start(StubServer.Request req) throws Exception
	{
		StubServer.User u = req.user();
		if (u == null && req.get("name").length() > 0)
			u = AccountActions.check(req.server, req.get("name"), req.get("password"));
		if (u == null)
			return "";
		return AccountActions.signedIn(req.server, u, req.session != null && req.user() == u ? req.session : req.server.openSession(u.name));
	}

	static String init(StubServer.Request req)
	{
		return "<init>" + StubServer.el("clientservertelphone", "4000000000") + StubServer.el("forciblyupdate", "0")
				+ StubServer.el("s_c", "") + StubServer.el("url", "") + StubServer.el("commendmsg", "") + StubServer.el("pay_reminder", "")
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

	/** An app as a list item: its attributes only. */
	static String item(StubServer s, Element app)
	{
		Element copy = (Element) app.cloneNode(false);
		return s.xml(copy, "item");
	}

	static String keywords(StubServer s)
	{
		StringBuilder sb = new StringBuilder("<keywords>");
		for (Element k : s.children("keywords"))
			sb.append(StubServer.el("keyword", k.getTextContent()));
		return sb.append("</keywords>").toString();
	}
}
