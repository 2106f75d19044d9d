package server;

import org.w3c.dom.Element;

import java.util.List;

/**
 * Stand-in actions for notices, suggestions, common problems, recommendations. The data file's
 * <menu> section holds the notices the start reply carries, everyone's suggestions, the common
 * problems and the recommendation SMS text; submitted suggestions and recommendations are added
 * to it in memory.
 */
final class MenuActions
{
	static int suggestionSeq = 0;

	static void register(StubServer s)
	{
		// a suggestion: name, contact, content; the signed-in user, if any, owns it
		s.actions.put("suggest", req -> {
			if (req.get("content").length() == 0)
				throw new StubServer.Fail(0, "内容为空");
			StubServer.User u = req.user();
			Element e = s.data.createElement("suggestion");
			e.setAttribute("id", "u" + (++suggestionSeq));
			e.setAttribute("user", u == null ? "" : u.name);
			e.setAttribute("name", req.get("name"));
			e.setAttribute("contact", req.get("contact"));
			e.setAttribute("question", req.get("content"));
			e.setAttribute("answer", "");
			Element list = section(s, "suggestions");
			list.insertBefore(e, list.getFirstChild());
			return "";
		});
		// type 1: the signed-in user's suggestions, 2: everyone's, 3: the common problems
		s.actions.put("suggestlist", req -> {
			List<Element> items = s.children(req.get("type").equals("3") ? "problems" : "suggestions");
			if (req.get("type").equals("1"))
			{
				String name = req.login().name;
				items.removeIf(e -> !e.getAttribute("user").equals(name));
			}
			return page(items, req.get("lastid"));
		});
		// recommend friends: the numbers (comma separated) the SMS goes to
		s.actions.put("commend", req -> {
			StubServer.User u = req.user();
			Element e = s.data.createElement("recommendation");
			e.setAttribute("user", u == null ? "" : u.name);
			e.setAttribute("phones", req.get("phones"));
			section(s, "recommendations").appendChild(e);
			return "";
		});
	}

	/** The notice list of the start reply's init block: id, title (s_t), content (s_c), date (s_d). */
	static String notices(StubServer.Request req)
	{
		StringBuilder sb = new StringBuilder("<notice_list>");
		for (Element n : req.server.children("notices"))
			sb.append("<notice id=\"").append(StubServer.esc(n.getAttribute("id"))).append("\" s_t=\"").append(StubServer.esc(n.getAttribute("title")))
					.append("\" s_c=\"").append(StubServer.esc(n.getAttribute("content"))).append("\" s_d=\"").append(StubServer.esc(n.getAttribute("date"))).append("\"/>");
		return sb.append("</notice_list>").toString();
	}

	/** The text of the recommendation SMS (the start reply's commendmsg). */
	static String commendMsg(StubServer.Request req)
	{
		return req.server.fill(section(req.server, "commendmsg").getTextContent().trim());
	}

	static Element section(StubServer s, String name)
	{
		return (Element) s.data.getElementsByTagName(name).item(0);
	}

	/** One page after lastId: lastid (empty on the last page) and the items' question and answer. */
	static String page(List<Element> items, String lastId)
	{
		int from = 0;
		for (int i = 0; i < items.size() && lastId.length() > 0; i++)
			if (items.get(i).getAttribute("id").equals(lastId))
				from = i + 1;
		int to = Math.min(items.size(), from + StubServer.PAGE);
		StringBuilder sb = new StringBuilder(StubServer.el("lastid", to < items.size() ? items.get(to - 1).getAttribute("id") : "")).append("<list>");
		for (Element e : items.subList(from, to))
			sb.append("<item question=\"").append(StubServer.esc(e.getAttribute("question"))).append("\" answer=\"").append(StubServer.esc(e.getAttribute("answer"))).append("\"/>");
		return sb.append("</list>").toString();
	}
}
