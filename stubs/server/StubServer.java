package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the app's own server, which can't be had: plain JDK HTTP on loopback.
 * POST: the body is gzip of the request XML that XmlBuilder writes, whose <action> names the
 * handler; the reply is gzip of <response><res>1</res>...</response>, or res = an error code
 * and msg. GET /files/NAME serves stubs/data/files, honouring "Range: bytes=N-".
 * The data file is stubs/data/catalog.xml; "$BASE" in it stands for this server's address.
 * Start: java -cp target/test-classes server.StubServer [port]
 */
public final class StubServer
{
	/** A handler of one action: returns the reply's elements, or throws Fail. */
	public interface Action
	{
		String handle(Request req) throws Exception;
	}

	/** An error reply: res = code, msg = text. */
	public static final class Fail extends Exception
	{
		final int code;

		public Fail(int code, String msg)
		{
			super(msg);
			this.code = code;
		}
	}

	/** A signed-up user; data holds each area's own per-user stores. */
	public static final class User
	{
		public String name, password, payPassword = "", mobile = "", qq = "", email = "", id;
		public final Map<String, Object> data = new ConcurrentHashMap<>();
	}

	/** One request: its action, elements, session and signed-in user (null when none). */
	public static final class Request
	{
		public final Element root;
		public final String session;
		public final StubServer server;

		Request(Element root, String session, StubServer server)
		{
			this.root = root;
			this.session = session;
			this.server = server;
		}

		/** Text of the first element with this name, "" when there is none. */
		public String get(String name)
		{
			return text(root, name);
		}

		public User user()
		{
			String name = session == null ? null : server.sessions.get(session);
			return name == null ? null : server.users.get(name);
		}

		/** The signed-in user, or the "not logged in" error. */
		public User login() throws Fail
		{
			User u = user();
			if (u == null)
				throw new Fail(303, "用户没有登陆");
			return u;
		}
	}

	public static final int PAGE = 5;

	public final Map<String, Action> actions = new HashMap<>();
	public final Map<String, String> sessions = new ConcurrentHashMap<>();
	public final Map<String, User> users = new ConcurrentHashMap<>();
	public final List<String> log = new ArrayList<>();
	public final Document data;
	public final File files;
	public String base;
	/** Milliseconds to wait after each 4 KB of a served file, as on a slow network (0: none); -Dstub.fileDelay= sets it. */
	public volatile int fileDelay = Integer.getInteger("stub.fileDelay", 0);

	public StubServer(File dataDir) throws Exception
	{
		files = new File(dataDir, "files");
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataDir, "catalog.xml"));
		StoreActions.register(this);
		CatalogActions.register(this);
		AccountActions.register(this);
		MenuActions.register(this);
		RechargeActions.register(this);
		RechargeAccountActions.register(this);
		PhoneActions.register(this);
	}

	/** Starts on loopback; port 0 picks a free one. */
	public StubServer start(int port) throws Exception
	{
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::serve);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		System.out.println("stub server at " + base + "/aouu");
		return this;
	}

	public String url()
	{
		return base + "/aouu";
	}

	public static void main(String[] args) throws Exception
	{
		new StubServer(new File("stubs/data")).start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
	}

	private void serve(HttpExchange ex)
	{
		try
		{
			if (ex.getRequestMethod().equals("GET"))
				serveFile(ex);
			else
				serveAction(ex);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				ex.sendResponseHeaders(500, -1);
			}
			catch (Exception ignored)
			{
			}
		}
		finally
		{
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex) throws Exception
	{
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/logo/"))
		{
			PhoneActions.logo(this, ex, path.substring(6));
			return;
		}
		File file = new File(files, path.substring(path.lastIndexOf('/') + 1));
		if (!path.startsWith("/files/") || !file.isFile())
		{
			ex.sendResponseHeaders(404, -1);
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		int from = 0;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes="))
			from = Math.min(bytes.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
		if (from > 0)
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
		ex.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
		try (OutputStream out = ex.getResponseBody())
		{
			for (int at = from; at < bytes.length; at += 4096)
			{
				if (at > from && fileDelay > 0)
					Thread.sleep(fileDelay);
				out.write(bytes, at, Math.min(4096, bytes.length - at));
				out.flush();
			}
		}
	}

	private void serveAction(HttpExchange ex) throws Exception
	{
		// a contact's photo: raw bytes, not a request document
		if (ex.getRequestHeaders().containsKey("pim-contact-id"))
		{
			PhoneActions.photo(this, ex);
			return;
		}
		byte[] body = read(new GZIPInputStream(ex.getRequestBody()));
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(body)).getDocumentElement();
		Request req = new Request(root, session(ex), this);
		String action = req.get("action");
		// the contacts requests are their own documents, named by their root
		if (action.length() == 0)
			action = root.getTagName();
		String reply;
		synchronized (this)
		{
			log.add(action);
			Action a = actions.get(action);
			try
			{
				if (a == null)
					throw new Fail(402, "请求资源不存在");
				reply = "<res>1</res>" + a.handle(req);
			}
			catch (Fail f)
			{
				reply = "<res>" + f.code + "</res><msg>" + esc(f.getMessage()) + "</msg>";
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(bytes))
		{
			gz.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>" + reply + "</response>").getBytes("UTF-8"));
		}
		send(ex, bytes.toByteArray());
	}

	/** The session a request's path names (";jsessionid=ID"), or null. */
	static String session(HttpExchange ex)
	{
		String path = ex.getRequestURI().getRawPath();
		int at = path.indexOf(";jsessionid=");
		return at < 0 ? null : path.substring(at + 12);
	}

	/** Answers 200 with these bytes. */
	static void send(HttpExchange ex, byte[] bytes) throws Exception
	{
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody())
		{
			out.write(bytes);
		}
	}

	public static byte[] read(InputStream in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	//
	//	Helpers for the actions
	//

	/** Signs up a user (the register action, and a test's own setup). */
	public synchronized User addUser(String name, String password)
	{
		User u = new User();
		u.name = name;
		u.password = password;
		u.id = String.valueOf(1000 + users.size());
		users.put(name, u);
		return u;
	}

	/** Opens a session for a user and returns its id. */
	public String openSession(String userName)
	{
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(id, userName);
		return id;
	}

	/** A section of the data file by its tag (each is there once), e.g. section("products"). */
	public Element section(String name)
	{
		return (Element) data.getElementsByTagName(name).item(0);
	}

	/** The element children of a data section, e.g. children("apps"). */
	public List<Element> children(String section)
	{
		return children(section(section));
	}

	public static List<Element> children(Element parent)
	{
		List<Element> out = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				out.add((Element) n);
		return out;
	}

	/** The element as reply XML, renamed to tag (null keeps its name), with $BASE filled in. */
	public String xml(Element e, String tag)
	{
		String name = tag == null ? e.getTagName() : tag;
		StringBuilder sb = new StringBuilder("<").append(name);
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
			sb.append(' ').append(attrs.item(i).getNodeName()).append("=\"").append(esc(fill(attrs.item(i).getNodeValue()))).append('"');
		sb.append('>');
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				sb.append(xml((Element) n, null));
			else if (n.getNodeType() == Node.TEXT_NODE)
				sb.append(esc(fill(n.getNodeValue())));
		return sb.append("</").append(name).append('>').toString();
	}

	public String fill(String s)
	{
		return s.replace("$BASE", base);
	}

	/** One page after lastId (by the attribute id): lastid (empty on the last page) and list. */
	public String page(List<Element> items, String lastId, String tag)
	{
		int from = 0;
		for (int i = 0; i < items.size() && lastId.length() > 0; i++)
			if (items.get(i).getAttribute("id").equals(lastId))
				from = i + 1;
		int to = Math.min(items.size(), from + PAGE);
		StringBuilder sb = new StringBuilder("<lastid>").append(to < items.size() ? items.get(to - 1).getAttribute("id") : "").append("</lastid><list>");
		for (Element e : items.subList(from, to))
			sb.append(xml(e, tag));
		return sb.append("</list>").toString();
	}

	/** Text of the first element with this name under e, trimmed; "" when there is none. */
	public static String text(Element e, String name)
	{
		NodeList list = e.getElementsByTagName(name);
		return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
	}

	/** The time as records and comments give it. */
	public static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static String el(String name, Object value)
	{
		return "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
	}

	public static String esc(String s)
	{
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
