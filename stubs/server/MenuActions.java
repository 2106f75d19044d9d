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
			Element list = s.section("suggestions");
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
			// the pages read question and answer (id pages them); who sent a suggestion stays here
			items.replaceAll(e -> (Element) e.cloneNode(false));
			for (Element e : items)
				for (String attr : new String[] { "user", "name", "contact" })
					e.removeAttribute(attr);
			return s.page(items, req.get("lastid"), "item");
		});
		// recommend friends: the numbers (comma separated) the SMS goes to
		s.actions.put("commend", req -> {
			StubServer.User u = req.user();
			Element e = s.data.createElement("recommendation");
			e.setAttribute("user", u == null ? "" : u.name);
			e.setAttribute("phones", req.get("phones"));
			s.section("recommendations").appendChild(e);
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
		return req.server.fill(req.server.section("commendmsg").getTextContent().trim());
	}
}
