package server;

import com.sun.net.httpserver.HttpExchange;

import dadi.aouu.common.SmsBodyCodec;
import dadi.aouu.util.HashUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in actions for the phone manager, with each user's store of uploaded contacts and SMS.
 * - hmhome: the section's start (the session part, as home) and the signed-in user's cloud
 *   counts (contact, sms).
 * - hmbackupsms / hmrestoresms: the messages (type, mobile, time, body); a body travels as
 *   SmsBodyCodec text and is kept plain here; a backup adds the messages not yet kept.
 * - the contacts requests are their own XML documents, named by their root (uid and ps, the
 *   lower-case MD5 of the password, sign them): hm_backupcontact (operator 1 replaces the cloud
 *   copy, 2 adds or updates by cid), hm_restorecontact (all contacts back), hm_synccontact (the
 *   phone's changes and deletions in; the cloud's changes and deletions since the last sync out),
 *   hm_mappingcontact (server id -> the phone's raw contact id).
 * - photos: a raw POST with header pim-contact-id (the server id) uploads one, answered "1";
 *   GET /logo/ID gives it back.
 * The store, in User.data: "contacts", an element whose <item> children are the contacts as the
 * replies give them (id = server id, cid = the phone's raw contact id; changed="1" marks a change
 * made on the cloud side that the phone's next sync takes); "removed", <item id cid/> of contacts
 * deleted on the cloud side, for the next sync; "photos", server id -> bytes; "sms", String[]
 * {type, mobile, time, body}. contacts, photos, add, remove and sms let a test change the cloud side.
 */
public final class PhoneActions
{
	static final AtomicInteger ids = new AtomicInteger(500);

	static void register(StubServer s)
	{
		s.actions.put("hmhome", req -> {
			String start = StoreActions.start(req);
			StubServer.User u = req.user();
			// the saved account the start signed in (a refused password gives no counts)
			if (u == null && start.length() > 0)
				u = s.users.get(req.get("name"));
			return start + StubServer.el("contact", u == null ? 0 : StubServer.children(contacts(s, u)).size())
					+ StubServer.el("sms", u == null ? 0 : sms(u).size());
		});

		s.actions.put("hmbackupsms", req -> {
			List<String[]> kept = sms(req.login());
			int added = 0;
			NodeList list = req.root.getElementsByTagName("sms");
			for (int i = 0; i < list.getLength(); i++)
			{
				Element e = (Element) list.item(i);
				String[] m = { StubServer.text(e, "type"), StubServer.text(e, "mobile"), StubServer.text(e, "time"), SmsBodyCodec.decode(StubServer.text(e, "body")) };
				boolean known = false;
				for (String[] k : kept)
					known |= java.util.Arrays.equals(k, m);
				if (!known)
				{
					kept.add(m);
					added++;
				}
			}
			return StubServer.el("update_count", added) + StubServer.el("sms_count", kept.size());
		});
		s.actions.put("hmrestoresms", req -> {
			StubServer.User u = req.login();
			Map<String, String> names = names(s, u);
			StringBuilder sb = new StringBuilder("<list>");
			for (String[] m : sms(u))
				sb.append("<sms type=\"").append(StubServer.esc(m[0])).append("\" mobile=\"").append(StubServer.esc(m[1])).append("\" name=\"")
						.append(StubServer.esc(names.getOrDefault(m[1], ""))).append("\" time=\"").append(StubServer.esc(m[2])).append("\">")
						.append(SmsBodyCodec.encode(m[3])).append("</sms>");
			return sb.append("</list>").toString();
		});

		s.actions.put("hm_backupcontact", req -> {
			StubServer.User u = signed(req);
			Element store = contacts(s, u);
			boolean full = req.get("operator").equals("1");
			if (full)
			{
				for (Element c : StubServer.children(store))
					store.removeChild(c);
				photos(u).clear();
			}
			int inserted = 0, updated = 0;
			StringBuilder logos = new StringBuilder("<logo_list>");
			for (Element item : items(req))
			{
				Element old = byAttr(store, "cid", item.getAttribute("cid"));
				Element c = keep(s, store, item, old);
				if (old != null)
					updated++;
				else
					inserted++;
				if (c.getAttribute("logo_size").length() == 0)
					photos(u).remove(c.getAttribute("id"));
				logos.append("<item id=\"").append(c.getAttribute("id")).append("\" cid=\"").append(StubServer.esc(c.getAttribute("cid"))).append("\"/>");
			}
			return StubServer.el("upload_logo_url", s.url() + "/logo" + (req.session == null ? "" : ";jsessionid=" + req.session))
					+ StubServer.el("jsessionid", req.session == null ? "" : req.session) + StubServer.el("insert_count", inserted)
					+ StubServer.el("update_count", updated) + logos.append("</logo_list>");
		});
		s.actions.put("hm_restorecontact", req -> {
			StubServer.User u = signed(req);
			List<Element> all = StubServer.children(contacts(s, u));
			String reply = cates(all) + list(s, u, all, new ArrayList<>());
			for (Element c : all)
				c.removeAttribute("changed");
			return reply;
		});
		s.actions.put("hm_synccontact", req -> {
			StubServer.User u = signed(req);
			Element store = contacts(s, u);
			// the cloud's side: contacts the phone doesn't have yet, or changed here since
			List<Element> out = new ArrayList<>();
			for (Element c : StubServer.children(store))
				if (c.getAttribute("cid").length() == 0 || c.getAttribute("changed").equals("1"))
					out.add(c);
			// the phone's side: a named item is new or changed there, an item with a cid alone was deleted there
			for (Element item : items(req))
			{
				Element old = byAttr(store, "cid", item.getAttribute("cid"));
				out.remove(old);
				if (!item.hasAttribute("name"))
				{
					if (old != null)
					{
						store.removeChild(old);
						photos(u).remove(old.getAttribute("id"));
					}
					continue;
				}
				keep(s, store, item, old);
			}
			Element removed = removed(s, u);
			String reply = cates(StubServer.children(store)) + list(s, u, out, StubServer.children(removed));
			for (Element c : StubServer.children(store))
				c.removeAttribute("changed");
			for (Element r : StubServer.children(removed))
				removed.removeChild(r);
			return reply;
		});
		s.actions.put("hm_mappingcontact", req -> {
			Element store = contacts(s, signed(req));
			for (Element item : items(req))
			{
				Element c = byAttr(store, "id", item.getAttribute("id"));
				if (c != null)
					c.setAttribute("cid", item.getAttribute("cid"));
			}
			return "";
		});
	}

	/** A photo upload: raw POST, header pim-contact-id = the contact's server id; answers "1". */
	static void photo(StubServer s, HttpExchange ex) throws Exception
	{
		String id = ex.getRequestHeaders().getFirst("pim-contact-id");
		byte[] bytes = StubServer.read(ex.getRequestBody());
		String session = StubServer.session(ex);
		boolean ok = false;
		synchronized (s)
		{
			s.log.add("photo");
			StubServer.User u = session == null ? null : s.users.get(s.sessions.getOrDefault(session, ""));
			if (u != null && byAttr(contacts(s, u), "id", id) != null && bytes.length > 0)
			{
				photos(u).put(id, bytes);
				ok = true;
			}
		}
		StubServer.send(ex, (ok ? "1" : "0").getBytes("UTF-8"));
	}

	/** GET /logo/ID: a contact's photo. */
	static void logo(StubServer s, HttpExchange ex, String id) throws Exception
	{
		byte[] bytes = null;
		synchronized (s)
		{
			for (StubServer.User u : s.users.values())
				if (photos(u).containsKey(id))
					bytes = photos(u).get(id);
		}
		if (bytes == null)
		{
			ex.sendResponseHeaders(404, -1);
			return;
		}
		StubServer.send(ex, bytes);
	}

	/** The user's contacts in the cloud (<item> children, as the replies give them). */
	public static Element contacts(StubServer s, StubServer.User u)
	{
		return (Element) u.data.computeIfAbsent("contacts", k -> s.data.createElement("contacts"));
	}

	/** Adds a contact on the cloud side (a name and a mobile number); the phone's next sync adds it there too. */
	public static String add(StubServer s, StubServer.User u, String name, String number)
	{
		synchronized (s)
		{
			Element c = s.data.createElement("item");
			c.setAttribute("id", String.valueOf(ids.incrementAndGet()));
			c.setAttribute("cid", "");
			c.setAttribute("name", name);
			c.setAttribute("logo_size", "");
			Element fields = s.data.createElement("field_list");
			Element f = s.data.createElement("item");
			f.setAttribute("type", "3");
			f.setAttribute("value", number);
			fields.appendChild(f);
			c.appendChild(fields);
			contacts(s, u).appendChild(c);
			return c.getAttribute("id");
		}
	}

	/** Deletes a contact on the cloud side; the phone's next sync deletes it there too. */
	public static void remove(StubServer s, StubServer.User u, String id)
	{
		synchronized (s)
		{
			Element c = byAttr(contacts(s, u), "id", id);
			contacts(s, u).removeChild(c);
			photos(u).remove(id);
			Element r = s.data.createElement("item");
			r.setAttribute("id", id);
			r.setAttribute("cid", c.getAttribute("cid"));
			removed(s, u).appendChild(r);
		}
	}

	static Element removed(StubServer s, StubServer.User u)
	{
		return (Element) u.data.computeIfAbsent("removed", k -> s.data.createElement("removed"));
	}

	/** The user's contacts' photos in the cloud, by server id. */
	@SuppressWarnings("unchecked")
	public static Map<String, byte[]> photos(StubServer.User u)
	{
		return (Map<String, byte[]>) u.data.computeIfAbsent("photos", k -> new HashMap<String, byte[]>());
	}

	/** The user's messages in the cloud: {type, mobile, time, body}. */
	@SuppressWarnings("unchecked")
	public static List<String[]> sms(StubServer.User u)
	{
		return (List<String[]>) u.data.computeIfAbsent("sms", k -> new ArrayList<String[]>());
	}

	/** The user named by uid, whose password's MD5 is ps. */
	static StubServer.User signed(StubServer.Request req) throws StubServer.Fail
	{
		StubServer.User u = AccountActions.known(req.server, req.get("uid"));
		if (!HashUtil.hash(u.password).equalsIgnoreCase(req.get("ps")))
			throw new StubServer.Fail(302, "密码错误");
		return u;
	}

	/** The <item> children of the request's <list>. */
	static List<Element> items(StubServer.Request req)
	{
		NodeList list = req.root.getElementsByTagName("list");
		return list.getLength() == 0 ? new ArrayList<>() : StubServer.children((Element) list.item(0));
	}

	static Element byAttr(Element store, String name, String value)
	{
		if (value == null || value.length() == 0)
			return null;
		for (Element c : StubServer.children(store))
			if (c.getAttribute(name).equals(value))
				return c;
		return null;
	}

	// an uploaded item as kept in the store: in old's place under its server id, else added under a new one
	static Element keep(StubServer s, Element store, Element item, Element old)
	{
		Element c = (Element) s.data.importNode(item, true);
		c.setAttribute("id", old == null ? String.valueOf(ids.incrementAndGet()) : old.getAttribute("id"));
		c.removeAttribute("changed");
		if (old != null)
			store.replaceChild(c, old);
		else
			store.appendChild(c);
		return c;
	}

	// the category names the contacts use (收藏夹 is the starred mark, not a group)
	static String cates(List<Element> all)
	{
		Set<String> names = new LinkedHashSet<>();
		for (Element c : all)
		{
			NodeList list = c.getElementsByTagName("c");
			for (int i = 0; i < list.getLength(); i++)
				if (list.item(i).getTextContent().length() > 0 && !list.item(i).getTextContent().equals("收藏夹"))
					names.add(list.item(i).getTextContent());
		}
		StringBuilder sb = new StringBuilder("<cates>");
		for (String n : names)
			sb.append(StubServer.el("c", n));
		return sb.append("</cates>").toString();
	}

	// contacts as the replies give them (logo_url when a photo was uploaded), then deletions (id, cid only)
	static String list(StubServer s, StubServer.User u, List<Element> contacts, List<Element> deleted)
	{
		StringBuilder sb = new StringBuilder("<list>");
		for (Element c : contacts)
		{
			Element copy = (Element) c.cloneNode(true);
			copy.removeAttribute("changed");
			if (photos(u).containsKey(c.getAttribute("id")))
				copy.setAttribute("logo_url", s.base + "/logo/" + c.getAttribute("id"));
			sb.append(s.xml(copy, "item"));
		}
		for (Element r : deleted)
			sb.append(s.xml(r, "item"));
		return sb.append("</list>").toString();
	}

	// number -> name, from the user's contacts
	static Map<String, String> names(StubServer s, StubServer.User u)
	{
		Map<String, String> names = new HashMap<>();
		for (Element c : StubServer.children(contacts(s, u)))
		{
			NodeList fields = c.getElementsByTagName("item");
			for (int i = 0; i < fields.getLength(); i++)
				names.putIfAbsent(((Element) fields.item(i)).getAttribute("value"), c.getAttribute("name"));
		}
		return names;
	}
}
