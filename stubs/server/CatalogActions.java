package server;

import org.w3c.dom.Element;

import java.util.Comparator;

/**
 * Stand-in actions for the catalog: subjects, software, game and ebook categories and their lists.
 * The data file's <categories> (kind soft, game or book; an app names its category in cate) and
 * <subjects> (apps: the ids of its apps) sections. A category's ranking and newest lists are the
 * store's toppest/newest with a cateid (StoreActions); the score list and a subject's page are here.
 */
final class CatalogActions
{
	static void register(StubServer s)
	{
		// best scored first, most downloaded first among equal scores; cateid keeps a category's apps
		s.actions.put("scorelist", req -> s.page(StoreActions.sorted(s, req.get("cateid"), Comparator.comparing((Element a) -> -Integer.parseInt(a.getAttribute("score")))
				.thenComparing((Element a) -> -Long.parseLong(a.getAttribute("count")))), req.get("lastid"), "item"));
		// a subject: its name, description and apps
		s.actions.put("special", req -> {
			for (Element subject : s.children("subjects"))
				if (subject.getAttribute("id").equals(req.get("id")))
				{
					StringBuilder sb = new StringBuilder(StubServer.el("name", subject.getAttribute("name")) + StubServer.el("desc", subject.getAttribute("desc")) + "<list>");
					for (String id : subject.getAttribute("apps").split(","))
						sb.append(StoreActions.item(s, StoreActions.app(s, id.trim())));
					return sb.append("</list>").toString();
				}
			throw new StubServer.Fail(402, "请求资源不存在");
		});
	}

	/** The category and subject lists of the store's start reply. */
	static String initLists(StubServer s)
	{
		return categories(s, "softcate_list", "soft") + categories(s, "gamecate_list", "game") + categories(s, "bookcate_list", "book")
				+ subjects(s);
	}

	/** The categories of one kind: id, name, logo, note and num, the count of their apps. */
	static String categories(StubServer s, String tag, String kind)
	{
		StringBuilder sb = new StringBuilder("<").append(tag).append('>');
		for (Element cate : s.children("categories"))
			if (cate.getAttribute("kind").equals(kind))
			{
				int num = 0;
				for (Element app : s.children("apps"))
					if (app.getAttribute("cate").equals(cate.getAttribute("id")))
						num++;
				Element copy = (Element) cate.cloneNode(false);
				copy.removeAttribute("kind");
				copy.setAttribute("num", String.valueOf(num));
				sb.append(s.xml(copy, "item"));
			}
		return sb.append("</").append(tag).append('>').toString();
	}

	/** The subjects: id, name, logo and note. */
	static String subjects(StubServer s)
	{
		StringBuilder sb = new StringBuilder("<special_list>");
		for (Element subject : s.children("subjects"))
		{
			Element copy = (Element) subject.cloneNode(false);
			copy.removeAttribute("desc");
			copy.removeAttribute("apps");
			sb.append(s.xml(copy, "item"));
		}
		return sb.append("</special_list>").toString();
	}
}
