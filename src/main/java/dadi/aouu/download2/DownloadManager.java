/*
 * Queues download and upload jobs as DownloadTask entries in a shared list and carries them out
 * over HttpURLConnection, with every transfer method working on the head of the list,
 * tasks.get(0). The add methods append a task, adjust priorities and the paused flag, and start a
 * TaskWorker thread when the manager is idle. downloadGet, postGzipData and postBitmap send the
 * head's request, through an HTTP proxy once setProxy has been called, read the body and report
 * back through the task's TaskListener with onData, onMessage or onStatus. The volatile paused and
 * state fields and each task's running state are shared between the adding thread and the worker,
 * and the read loops check them so a pause stops a transfer at the next chunk. The static postData
 * and fetchData run single blocking requests outside the queue.
 */
package dadi.aouu.download2;

import android.util.Log;
import android.webkit.URLUtil;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 下载任务管理器。
 */
public final class DownloadManager {
	/**
	 * Values of the state field: an add method starts a worker only while state equals STATE_IDLE,
	 * and startThread sets STATE_RUNNING.
	 */
	public static int STATE_IDLE = 0;
	public static int STATE_RUNNING = 1;
	/**
	 * When true, every connection made here, including those of the static postData and fetchData
	 * through instance, goes through an HTTP proxy at proxyHost:proxyPort; setProxy turns it on
	 * and init turns it off.
	 */
	public boolean useProxy = false;
	public String proxyHost = "10.0.0.172";
	public int proxyPort = 80;
	/**
	 * Volatile because add methods read it on the caller's thread while startThread writes it.
	 */
	public volatile int state = STATE_IDLE;
	/**
	 * Set by every constructor, so the most recently built manager wins; init, postData and
	 * fetchData read their proxy settings through it.
	 */
	public static DownloadManager instance;

	/**
	 * Registers itself as instance before creating the task list.
	 */
	public DownloadManager() {
		super();
		instance = this;
		// Collections.synchronizedList makes each single call atomic; a sequence of calls is
		// atomic only inside synchronized (tasks), as in addDownload.
		tasks = Collections.synchronizedList(new ArrayList<>());
	}

	/**
	 * Replaced by a new TaskWorker each time startThread runs.
	 */
	public TaskWorker worker = null;

	// A plain start: direct connections until setProxy names a WAP proxy.
	public static void init() {
		instance.useProxy = false;
	}

	/**
	 * Holds DownloadTask objects; index 0 is the head that every transfer and read method works
	 * on, and sortTasks decides which task that is.
	 */
	public List tasks;
	/**
	 * Set by pause, addTask and addUnsizedDownload; cleared by addDownload and startIfIdle. The
	 * loops in gunzip, readWithProgress and saveToFile stop as soon as they see it true.
	 */
	public volatile boolean paused = false;
	public volatile boolean waiting = false;

	/**
	 * Once called, proxy use stays on until init runs; host and port are stored without checks and
	 * read again at each connection.
	 */
	public final void setProxy(String host, int port) {
		useProxy = true;
		proxyHost = host;
		proxyPort = port;
	}

	/**
	 * 在后台增加一个新的下载任务。
	 * 
	 * @param url
	 *            - 联网获取数据的地址。
	 * @param handler
	 *            - 完成后接收数据的接口。
	 * @param type
	 *            - 联网获取数据的类型。
	 */
	public final void addDownload(String url, TaskListener handler, int type,
			String title, String path) {
		// isNetworkUrl accepts http and https addresses; anything else is only logged, and the
		// handler is never told.
		if (URLUtil.isNetworkUrl(url)) {
			DownloadTask task = new DownloadTask(type, url, handler, null);
			task.setPriority(0);
			// -1 keeps progress off, since readWithProgress and saveToFile compute a percentage
			// only for weight above zero, and downloadGet replaces only -2 with the response
			// length.
			task.weight = -1;
			// Setting both title and path makes downloadGet stream the body into a file through
			// saveToFile instead of holding it in memory.
			task.title = title;
			task.path = path;
			// Clearing paused lets the head's read loop go on; no check for a queued task of the
			// same type is made here, unlike addTask.
			paused = false;
			// The list is synchronized, as the UI thread adds and the worker removes.
			synchronized (tasks) {
				tasks.add(task);
			}
			// The task is appended at the end; if a worker is already running, nothing more
			// happens here.
			if (state == STATE_IDLE) {
				startThread();
			}
		} else {
			Log.i("aouu", "***********");
		}
	}

	/**
	 * 增加一个新的任务。
	 * 
	 * @param url
	 * @param extra
	 * @param handler
	 * @param type
	 */
	public final void addTask(String url, String extra, TaskListener handler,
			int type) {
		// Only one task per type is queued. A repeat request for a type already present goes to
		// pauseTask instead of adding a duplicate; a finished task (state 4 or more) that the
		// worker has yet to remove is no longer queued.
		int t = -1;
		for (int i = 0; i < tasks.size(); i++) {
			if (((DownloadTask) tasks.get(i)).type == type && ((DownloadTask) tasks.get(i)).getState() < 4) {
				t = i;
				break;
			}
		}

		Log.i("aouu", new StringBuilder(String.valueOf(t)).toString());
		waiting = false;
		if (t == -1) {
			// The new task gets the head's priority plus one, so a head at priority 3 gives 4; an
			// empty list gives 1.
			DownloadTask task = new DownloadTask(type, url, handler, extra);
			if (tasks.size() > 0) {
				task.setPriority(((DownloadTask) tasks.get(0)).priority + 1);
				// Putting a running head into waiting makes its isRunning false, so its read loop
				// leaves at the next check and its transfer method delivers no data.
				if (((DownloadTask) tasks.get(0)).isRunning()) {
					((DownloadTask) tasks.get(0)).setWaiting();
				}
			} else {
				task.setPriority(1);
			}
			// paused stays true between the add and startIfIdle, which clears it again; during
			// that window the head's loops also see a pause.
			paused = true;
			tasks.add(task);
			startIfIdle();
		} else {
			pauseTask(type);
		}
	}

	/**
	 * Picks the first task of the given type whatever its state. Copying retries, the byte total
	 * kept by the read loops, into count makes the next downloadGet send a Range header and
	 * saveToFile append; retries 20480 gives "Range: bytes=20480-". The task then waits with the
	 * head's priority plus one, which for the head itself means its own priority plus one.
	 */
	private void pauseTask(int type) {
		for (int i = 0; i < tasks.size(); i++) {
			if (((DownloadTask) tasks.get(i)).type == type) {
				((DownloadTask) tasks.get(i)).count = ((DownloadTask) tasks
						.get(i)).retries;
				((DownloadTask) tasks.get(i)).setWaiting();
				((DownloadTask) tasks.get(i)).priority = ((DownloadTask) tasks
						.get(0)).priority + 1;
				break;
			}
		}
	}

	/**
	 * paused is cleared first so that the worker started here, or one already running, does not
	 * see the pause the caller set.
	 */
	private void startIfIdle() {
		paused = false;
		if (state == STATE_IDLE) {
			startThread();
		}
	}

	/**
	 * GET方式获取数据。
	 */
	public final void downloadGet() throws MalformedURLException {
		// Every step reads tasks.get(0), so the head must stay the same task for the whole call;
		// marking it running first lets the later checks pass unless someone pauses or switches it
		// meanwhile.
		HttpURLConnection conn = null;

		try {
			Log.i("aouu========", "GET====================");
			System.currentTimeMillis();
			((DownloadTask) tasks.get(0)).setRunning();
			// buildUrl returns null when both parse attempts fail; openConnection then throws
			// NullPointerException, which the last catch turns into a cancel.
			URL url = buildUrl(((DownloadTask) tasks.get(0)).url);
			Log.i("aouu========", "GET ure=" + url);
			if (useProxy) {
				conn = (HttpURLConnection) url.openConnection(new Proxy(
						Proxy.Type.HTTP, new InetSocketAddress(proxyHost,
								proxyPort)));
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setDoInput(true);
			// Only the connect timeout is set; a SocketTimeoutException is handled by the retry
			// rule below.
			conn.setConnectTimeout(60000);
			// 断点续传：从已下载的位置继续
			if (((DownloadTask) tasks.get(0)).count > 0) {
				conn.setRequestProperty("Range", "bytes="
						+ ((DownloadTask) tasks.get(0)).count + "-");
			}
			conn.setRequestMethod("GET");
			conn.setRequestProperty("accept", "*/*");
			// getResponseCode sends the request and waits for the status line.
			int res = conn.getResponseCode();
			Log.i("aouu========", "" + res);
			// A pause or head switch that happened while connecting sets res to 0, which matches
			// no branch below, so nothing is delivered and the task is put into waiting.
			if (!((DownloadTask) tasks.get(0)).isRunning() || paused) {
				((DownloadTask) tasks.get(0)).setWaiting();
				res = 0;
			}
			// The bounds are exclusive: 501 and up is a server error, 401 to 500 a request error,
			// 301 to 400 a further action, 200 to 300 success; so 500 gets "请求出错" and 400 gets
			// "需要进一步操作".
			if (res > 500) {
				if (((DownloadTask) tasks.get(0)).listener != null)
					((DownloadTask) tasks.get(0)).listener.onMessage(
							((DownloadTask) tasks.get(0)), "服务器出错：", res);
			} else if (res > 400) {
				if (((DownloadTask) tasks.get(0)).listener != null)
					((DownloadTask) tasks.get(0)).listener.onMessage(
							((DownloadTask) tasks.get(0)), "请求出错：", res);
			} else if (res > 300) {
				if (((DownloadTask) tasks.get(0)).listener != null)
					((DownloadTask) tasks.get(0)).listener.onMessage(
							((DownloadTask) tasks.get(0)), "需要进一步操作：", res);
			} else if (res >= 200) {
				// The success range includes 206, which a server sends in reply to the Range
				// request made on resume.
				Log.i("aouu========", "GET Len=" + conn.getContentLength());
				// weight为-2时，总大小取自响应长度
				if (((DownloadTask) tasks.get(0)).weight == -2) {
					((DownloadTask) tasks.get(0)).weight = conn
							.getContentLength();
				}
				// getContentLength gives -1 when the reply carries no length, so a -2 weight
				// becomes -1 and progress stays off.
				Log.i("=======", "Len=" + conn.getContentLength());
				((DownloadTask) tasks.get(0)).url = conn.getURL().toString();
				// The head's url now holds conn.getURL(), the address after any redirect
				// HttpURLConnection followed, so a later attempt goes there directly. With title
				// and path both set the body goes to a file; otherwise it is kept in memory and
				// passed to onData.
				if (((DownloadTask) tasks.get(0)).title != null
						&& ((DownloadTask) tasks.get(0)).path != null) {
					// saveToFile returns 0 only when the stream reached its end or progress
					// reached 100; onData then gets null because the data is on disk. The results
					// 1, -1 and -2 send no callback here.
					if (saveToFile(conn.getInputStream()) == 0) {
						if (((DownloadTask) tasks.get(0)).listener != null)
							((DownloadTask) tasks.get(0)).listener.onData(
									((DownloadTask) tasks.get(0)), null);
					}
				} else {
					byte[] data = readWithProgress(conn.getInputStream());
					// An empty body cancels the task; a non-empty one is delivered only if the
					// head is still running and not paused, otherwise it is dropped and the task
					// waits.
					if (data.length > 0) {
						if (((DownloadTask) tasks.get(0)).isRunning()
								&& !paused) {
							Log.i("aouu========", "OK");
							if (((DownloadTask) tasks.get(0)).listener != null)
								((DownloadTask) tasks.get(0)).listener.onData(
										((DownloadTask) tasks.get(0)), data);
						} else {
							Log.i("aouu========", "Pause");
							((DownloadTask) tasks.get(0)).setWaiting();
						}
					} else {
						Log.i("aouu========", "Len=0");
						((DownloadTask) tasks.get(0)).setCanceled();
					}
				}
			}
			conn.disconnect();
		} catch (SocketTimeoutException e1) {
			Log.i("aouu========", "SocketTimeoutException");
			Log.i("aouu========", "url=" + ((DownloadTask) tasks.get(0)).url);
			conn.disconnect();
			e1.printStackTrace();
			((DownloadTask) tasks.get(0)).incrementFailures();
			// While failures stays below 3 after incrementFailures, the task goes back to waiting
			// for another attempt; otherwise it is canceled.
			if (((DownloadTask) tasks.get(0)).failures < 3)
				((DownloadTask) tasks.get(0)).setWaiting();
			else
				((DownloadTask) tasks.get(0)).setCanceled();

		} catch (SocketException e1) {
			Log.i("aouu========", "SocketException");
			conn.disconnect();
			e1.printStackTrace();
			((DownloadTask) tasks.get(0)).incrementFailures();
			// Same retry rule as for a timeout.
			if (((DownloadTask) tasks.get(0)).failures < 3)
				((DownloadTask) tasks.get(0)).setWaiting();
			else
				((DownloadTask) tasks.get(0)).setCanceled();
		} catch (Exception e) {
			// Any other error, including a null URL from buildUrl, cancels the task at once
			// without touching failures.
			Log.i("aouu========", "Exception");
			if (conn != null)
				conn.disconnect();
			e.printStackTrace();
			((DownloadTask) tasks.get(0)).setCanceled();
		}
		// Runs after every path: a head still running and not paused, such as after onData or
		// after an error-status message, gets setFailed; a waiting or canceled head keeps its
		// state.
		if (((DownloadTask) tasks.get(0)).isRunning() && !paused) {
			((DownloadTask) tasks.get(0)).setFailed();
		}
	}

	private static String encodeUrl(String url) {
		// Spaces become %20 in every address before anything else.
		String nurl = url.replaceAll(" ", "%20");
		// matches needs the whole string to end in one of these lowercase extensions, so "a.PNG"
		// or an address with a query after the extension only gets the space replacement.
		if (nurl.matches(".*(jpg|gif|bmp|png)")) {
			// 仅对图片文件名部分进行编码，已编码的 %XX（含空格的 %20）保持不变
			try {
				int pos = nurl.lastIndexOf("/");
				int tail = nurl.lastIndexOf(".");
				String head = nurl.substring(0, pos + 1);
				String name = nurl.substring(pos + 1, tail);
				String tail0 = nurl.substring(tail);
				url = head + URLEncoder.encode(name, "utf-8").replaceAll("%25([0-9A-Fa-f]{2})", "%$1") + tail0;
			} catch (UnsupportedEncodingException e1) {
				// On this error url keeps the caller's string as passed in, without the %20
				// replacement.
				e1.printStackTrace();
			}
		} else {
			url = nurl;
		}
		return url;
	}

	private static URL buildUrl(String url) {
		URL u = null;
		String nurl = encodeUrl(url);
		try {
			// 地址中带端口时，手动拆分主机、端口和路径
			int pos = nurl.indexOf(":", 7);
			if (pos > 0) {
				int pos0 = nurl.indexOf("/", 7);
				String host = nurl.substring(7, pos);
				int port = Integer.valueOf(nurl.substring(pos + 1, pos0));
				String file = nurl.substring(pos0);
				u = new URL("http", host, port, file);
			} else {
				u = new URL(nurl);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				u = new URL(nurl);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
		}
		return u;
	}

	/**
	 * Headers must be set before getOutputStream connects; any exception here is swallowed and the
	 * request goes out with whatever was set up to that point.
	 */
	private static void setPostHeaders(HttpURLConnection conn, int length) {
		try {
			conn.setRequestProperty("Cache-Control",
					"no-transform;no-cache");
			conn.setRequestProperty("Pragma", "no-cache");
			conn.setRequestProperty("Content-Type", "application/xml");
			String cl = Integer.toString(length);
			// The caller passes the body length: the gzipped size for postGzipData, extra plus
			// payload for postBitmap.
			conn.setRequestProperty("Content-Length", "" + cl);
			conn.setRequestProperty("aouu-encoding", "gzip,deflate");
			// Accept-Encoding is added only while AppConfig.gzipEnabled is true.
			if (AppConfig.gzipEnabled)
				conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setRequestProperty("X-Wap-Proxy-Cookie", "none");
			conn.setRequestMethod("POST");
		} catch (Exception e) {

		}
	}

	public final void postGzipData() {
		// Posts the head's extra text, UTF-8 encoded and gzipped, and reads the reply through
		// gunzip, so a gzip body is expected back. res carries the outcome to the end of the
		// method: -1 is a failure to count, 0 a pause.
		byte[] data = null;
		int res = -1;
		HttpURLConnection conn = null;
		try {
			Log.i("aouu========", "Post====================");
			System.currentTimeMillis();
			((DownloadTask) tasks.get(0)).setRunning();
			URL url = buildUrl(((DownloadTask) tasks.get(0)).url);
			if (useProxy)
				conn = (HttpURLConnection) url.openConnection(new Proxy(
						Proxy.Type.HTTP, new InetSocketAddress(proxyHost,
								proxyPort)));
			else
				conn = (HttpURLConnection) url.openConnection();
			// A null extra throws NullPointerException here, which the last catch handles.
			byte[] content = ((DownloadTask) tasks.get(0)).extra
					.getBytes("utf-8");
			conn.setDoOutput(true);
			conn.setConnectTimeout(60000);
			conn.setUseCaches(false);
			byte[] compressedContent = gzip(content);
			setPostHeaders(conn, compressedContent.length);
			OutputStream out = conn.getOutputStream();
			out.write(compressedContent);
			out.close();
			res = conn.getResponseCode();
			if (!((DownloadTask) tasks.get(0)).isRunning() || paused) {
				((DownloadTask) tasks.get(0)).setWaiting();
				res = 0;
			}
			Log.i("aouu========", "" + res);
			System.currentTimeMillis();
			// Unlike downloadGet, 400 and above all become -1 here, so error statuses send no
			// message of their own and go through the failure count at the end.
			if (res > 500) {
				res = -1;
			} else if (res >= 400) {
				res = -1;
			} else if (res > 300) {
				if (((DownloadTask) tasks.get(0)).listener != null)
					((DownloadTask) tasks.get(0)).listener.onMessage(
							((DownloadTask) tasks.get(0)), "需要进一步操作!", res);
			} else if (res >= 200) {
				// A zero Content-Length skips reading and the listener gets onData with null; an
				// unknown length of -1 still goes to gunzip.
				if (conn.getContentLength() == 0) {
					if (((DownloadTask) tasks.get(0)).isRunning() && !paused)
						((DownloadTask) tasks.get(0)).setFailed();
					if (((DownloadTask) tasks.get(0)).listener != null)
						((DownloadTask) tasks.get(0)).listener.onData(
								((DownloadTask) tasks.get(0)), null);
				} else {
					try {
						// gunzip returns null on a decompression error or a body that is not gzip;
						// that falls into the empty branch below, which reports null data and sets
						// res to -1.
						data = gunzip(conn.getInputStream());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					if (data != null && data.length > 0) {
						if (((DownloadTask) tasks.get(0)).isRunning()
								&& !paused) {
							Log.i("aouu========", "OK");
							// setFailed is called before onData, so the listener runs after that
							// state change.
							if (((DownloadTask) tasks.get(0)).isRunning()
									&& !paused)
								((DownloadTask) tasks.get(0)).setFailed();
							if (((DownloadTask) tasks.get(0)).listener != null)
								((DownloadTask) tasks.get(0)).listener.onData(
										((DownloadTask) tasks.get(0)), data);
						} else {
							Log.i("aouu========", "Pause");
							((DownloadTask) tasks.get(0)).setWaiting();
							// res 0 keeps the block at the end from counting a failure.
							res = 0;
						}
					} else {
						Log.i("aouu========", "Len=0");
						if (((DownloadTask) tasks.get(0)).isRunning()
								&& !paused)
							((DownloadTask) tasks.get(0)).setFailed();
						if (((DownloadTask) tasks.get(0)).listener != null)
							((DownloadTask) tasks.get(0)).listener.onData(
									((DownloadTask) tasks.get(0)), null);
						// -1 makes the block at the end count a failure.
						res = -1;
					}
				}
			}
			conn.disconnect();
		} catch (SocketTimeoutException e) {
			Log.i("aouu========", "SocketTimeoutException");
			conn.disconnect();
			e.printStackTrace();
			// The -101 message and the cancel happen only when getState() is 1; res -1 then sends
			// the task through the failure count below, where fewer than three failures put it
			// back to waiting.
			if (((DownloadTask) tasks.get(0)).getState() == 1) {
				((DownloadTask) tasks.get(0)).setCanceled();
				if (((DownloadTask) tasks.get(0)).listener != null)
					((DownloadTask) tasks.get(0)).listener.onMessage(
							((DownloadTask) tasks.get(0)), "出现异常：超时", -101);
			}
			res = -1;
		} catch (SocketException e) {
			// A SocketException sends no message; it is only counted below.
			Log.i("aouu========", "SocketException");
			conn.disconnect();
			e.printStackTrace();
			res = -1;
		} catch (Exception e) {
			if (conn != null)
				conn.disconnect();
			e.printStackTrace();
			((DownloadTask) tasks.get(0)).setCanceled();
			// This check runs after setCanceled, so whether the -101 message goes out depends on
			// the state setCanceled leaves.
			if (((DownloadTask) tasks.get(0)).getState() == 1) {
				((DownloadTask) tasks.get(0)).setCanceled();
				if (((DownloadTask) tasks.get(0)).listener != null)
					((DownloadTask) tasks.get(0)).listener.onMessage(
							((DownloadTask) tasks.get(0)), "出现异常", -101);
			}
			Log.i("aouu========", "Exception");
			res = -1;
		}
		// 失败时最多重试3次
		if (res == -1 || res >= 400) {
			((DownloadTask) tasks.get(0)).incrementFailures();
			// Once failures reaches 3 the task is canceled and the listener gets "无法连接服务器" with
			// -102; below that, setWaiting keeps it queued. Results that are not failures, such as
			// 3xx or a pause, end with setFailed only for a head still running and not paused.
			if (((DownloadTask) tasks.get(0)).failures < 3)
				((DownloadTask) tasks.get(0)).setWaiting();
			else {
				((DownloadTask) tasks.get(0)).setCanceled();
				if (((DownloadTask) tasks.get(0)).listener != null)
					((DownloadTask) tasks.get(0)).listener.onMessage(
							((DownloadTask) tasks.get(0)), "无法连接服务器", -102);
				((DownloadTask) tasks.get(0)).setCanceled();
			}
		} else if (((DownloadTask) tasks.get(0)).isRunning() && !paused) {
			((DownloadTask) tasks.get(0)).setFailed();
		}
	}

	public static String postData(String webUrl, String contactId, byte[] data) {
		// Sends data in one blocking POST outside the queue and turns the outcome into a message:
		// "OK" when the body is "1" in any case, "error" for any other body, and fixed texts for
		// error statuses, an empty body or exceptions.
		HttpURLConnection conn = null;
		try {
			URL url = null;
			String message="OK";
			url = new URL(webUrl);
			// This reads the last constructed instance, so a DownloadManager must exist first.
			if (instance.useProxy)
				conn = (HttpURLConnection) url.openConnection(new Proxy(
						Proxy.Type.HTTP, new InetSocketAddress(instance.proxyHost,
								instance.proxyPort)));
			else
				conn = (HttpURLConnection) url.openConnection();

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			// Connect timeout is 120 seconds, twice the 60 seconds used by the queued requests.
			conn.setConnectTimeout(1000*120);
			conn.setUseCaches(false);

			// contactId travels in a custom header, not in the body.
			conn.setRequestProperty("pim-contact-id", contactId);

			OutputStream output = conn.getOutputStream();
			output.write(data);

			output.flush();
			output.close();

			int responseCode = conn.getResponseCode();
			Log.i("aouu========", "" + responseCode);
			// getResponseCode returns -1 for a reply that is not valid HTTP; the code then matches
			// no range and reaches the last else, so -1 returns "OK".
			if (responseCode == -1) {
				conn.disconnect();
			}
			// 501 and up is a server error, 400 to 500 a request error, 301 to 399 a redirect
			// text.
			if (responseCode > 500) {
				conn.disconnect();
				message = "服务器错误!";
			}

			else if (responseCode >= 400) {
				conn.disconnect();
				message = "请求错误!";
			} else if (responseCode > 300) {
				conn.disconnect();
				message = "请求中转!";
			} else if (responseCode >= 200) {

				int responseLength = conn.getContentLength();
				String contentType = conn.getContentType();
				InputStream in = conn.getInputStream();

				byte[] serverData = readBytes(in);
				if (serverData.length > 0) {
					// new String without a charset decodes with the platform default, UTF-8 on
					// Android.
					String serverResponse = new String(serverData);
					// 服务器返回"1"表示成功
					if (serverResponse.equalsIgnoreCase("1")) {
						message = "OK";
					}
					else{
						message = "error";
					}
				} else {
					// An empty body gets its own message rather than "error".
					message = "返回数据大小为0";
				}
			} else {
				conn.disconnect();
				message = "OK";
			}

			return message;
		} catch (SocketTimeoutException e) {
			Log.i("aouu========", "SocketTimeoutException");
			conn.disconnect();
			e.printStackTrace();
			return "请求超时!";
		} catch (SocketException e) {
			Log.i("aouu========", "SocketException");
			conn.disconnect();
			e.printStackTrace();
			return "联网异常!";
		} catch (Exception e) {
			if (conn != null)
				conn.disconnect();
			e.printStackTrace();
			return "请求异常!";
		}
	}

	/**
	 * GET方式直接获取数据，失败时返回null。
	 */
	public static byte[] fetchData(String webUrl) {
		// Returns the body of a GET, or null for any status outside 200 to 300, an empty body or
		// any exception; unlike downloadGet the address is not passed through buildUrl.
		HttpURLConnection conn = null;
		try {
			URL url = new URL(webUrl);
			if (instance.useProxy)
				conn = (HttpURLConnection) url.openConnection(new Proxy(
						Proxy.Type.HTTP, new InetSocketAddress(instance.proxyHost,
								instance.proxyPort)));
			else
				conn = (HttpURLConnection) url.openConnection();

			conn.setDoInput(true);
			conn.setConnectTimeout(60000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("accept", "*/*");

			int responseCode = conn.getResponseCode();
			Log.i("aouu========", "" + responseCode);
			// -1 matches no range and reaches the final else, returning null.
			if (responseCode == -1) {
				conn.disconnect();
			}
			if (responseCode > 500) {
				conn.disconnect();
				return null;
			} else if (responseCode >= 400) {
				conn.disconnect();
				return null;
			} else if (responseCode > 300) {
				conn.disconnect();
				return null;
			} else if (responseCode >= 200) {
				conn.getContentLength();
				conn.getContentType();
				// readBytesSimple swallows read errors, so a body cut off mid-transfer comes back
				// as the bytes received so far.
				byte[] serverData = readBytesSimple(conn.getInputStream());
				// An empty body becomes null, the same value a failure returns.
				if (serverData.length <= 0) {
					serverData = null;
				}
				return serverData;
			} else {
				conn.disconnect();
				return null;
			}
		} catch (SocketTimeoutException e) {
			Log.i("aouu========", "SocketTimeoutException");
			conn.disconnect();
			e.printStackTrace();
			return null;
		} catch (SocketException e) {
			Log.i("aouu========", "SocketException");
			conn.disconnect();
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			if (conn != null)
				conn.disconnect();
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取图片。
	 */
	public final void postBitmap() {

		// Posts the head's extra text followed by its payload bytes, without gzip and without
		// buildUrl, so the address is used exactly as stored; the reply is read whole through
		// readWithProgress.
		HttpURLConnection conn = null;
		int res = -1;

		try {
			Log.i("aouu========", "Bmp POST====================");
			((DownloadTask) tasks.get(0)).setRunning();
			URL url = new URL(((DownloadTask) tasks.get(0)).url);
			if (useProxy)
				conn = (HttpURLConnection) url.openConnection(new Proxy(
						Proxy.Type.HTTP, new InetSocketAddress(proxyHost,
								proxyPort)));
			else
				conn = (HttpURLConnection) url.openConnection();
			// getBytes() without a charset uses the platform default, UTF-8 on Android; a null
			// extra or payload throws and ends in the last catch.
			byte[] content = ((DownloadTask) tasks.get(0)).extra.getBytes();
			byte[] additional = ((DownloadTask) tasks.get(0)).payload;
			conn.setDoOutput(true);
			conn.setConnectTimeout(60000);
			conn.setUseCaches(false);
			// Content-Length is the sum of both parts, matching the two writes below.
			setPostHeaders(conn, content.length + additional.length);
			OutputStream out = conn.getOutputStream();
			out.write(content);
			out.write(additional);
			out.close();
			res = conn.getResponseCode();
			Log.i("aouu", "" + res);
			Log.i("aouu========", "" + res);
			if (!((DownloadTask) tasks.get(0)).isRunning() || paused) {
				((DownloadTask) tasks.get(0)).setWaiting();
				res = 0;
			}
			// As in postGzipData, 400 and above become -1 and are counted at the end.
			if (res > 500) {
				res = -1;
			} else if (res >= 400) {
				res = -1;
			} else if (res > 300) {
				if (((DownloadTask) tasks.get(0)).listener != null)
					((DownloadTask) tasks.get(0)).listener.onMessage(
							((DownloadTask) tasks.get(0)), "需要进一步操作!", res);
			} else if (res >= 200) {
				int len = conn.getContentLength();
				String ct = conn.getContentType();
				byte[] data = readWithProgress(conn.getInputStream());
				// An empty body cancels only when getState() is 1; res stays in the 2xx range, so
				// the end block counts no failure.
				if (data.length > 0) {
					if (((DownloadTask) tasks.get(0)).isRunning() && !paused) {
						Log.i("aouu========", "BMp OK");
						if (((DownloadTask) tasks.get(0)).isRunning()
								&& !paused)
							((DownloadTask) tasks.get(0)).setFailed();
						if (((DownloadTask) tasks.get(0)).listener != null)
							((DownloadTask) tasks.get(0)).listener.onData(
									((DownloadTask) tasks.get(0)), data);
					} else {
						Log.i("aouu========", "BMp Pause");
						((DownloadTask) tasks.get(0)).setWaiting();
						// res 0 keeps the end block from counting a failure.
						res = 0;
					}
				} else {
					Log.i("aouu========", "Len=0");
					if (((DownloadTask) tasks.get(0)).getState() == 1) {
						((DownloadTask) tasks.get(0)).setCanceled();
					}
				}
			}
			conn.disconnect();
		} catch (SocketTimeoutException e) {
			Log.i("aouu========", "SocketTimeoutException");
			conn.disconnect();
			e.printStackTrace();
			res = -1;
		} catch (SocketException e) {
			Log.i("aouu========", "SocketException");
			conn.disconnect();
			e.printStackTrace();
			res = -1;
		} catch (Exception e) {
			Log.i("aouu========", "Exception");
			if (conn != null)
				conn.disconnect();
			e.printStackTrace();
			((DownloadTask) tasks.get(0)).setCanceled();
			// A general exception both cancels and sets res -1, so the end block may still put the
			// task back to waiting.
			res = -1;
		}
		// Same three-failure rule as postGzipData, but without a message when the limit is
		// reached.
		if (res == -1 || res >= 400) {
			((DownloadTask) tasks.get(0)).incrementFailures();
			if (((DownloadTask) tasks.get(0)).failures < 3)
				((DownloadTask) tasks.get(0)).setWaiting();
			else
				((DownloadTask) tasks.get(0)).setCanceled();
		} else if (((DownloadTask) tasks.get(0)).isRunning() && !paused) {
			((DownloadTask) tasks.get(0)).setFailed();
		}
	}

	private void startThread() {
		// state is set before the thread starts, so a later add call sees STATE_RUNNING and does
		// not start a second worker.
		state = STATE_RUNNING;
		// Each call creates a fresh worker for this manager and drops the reference to the
		// previous one.
		worker = new TaskWorker(this);
		worker.start();
	}

	private static byte[] gzip(byte[] content) {
		// Compresses the whole array in memory; finish writes the gzip trailer before the bytes
		// are taken, and any exception leaves the result null.
		byte[] result = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(
					content.length);
			GZIPOutputStream gzos = new GZIPOutputStream(baos);
			gzos.write(content);
			gzos.finish();
			gzos.close();
			result = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private byte[] gunzip(InputStream data) {
		// Decompresses until the end of the stream, or until the head stops running or paused is
		// set, in which case only the bytes decoded so far are returned.
		byte[] result = null;
		if (data == null) {
			return result;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// A body that is not gzip makes the GZIPInputStream constructor throw, which reports
			// -108 and returns null.
			GZIPInputStream gzis = new GZIPInputStream(data);
			byte[] buffer = new byte[1024];
			while (true) {
				int n = gzis.read(buffer);
				if (n <= 0 || !((DownloadTask) tasks.get(0)).isRunning()
						|| paused)
					break;
				baos.write(buffer, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (((DownloadTask) tasks.get(0)).listener != null)
				((DownloadTask) tasks.get(0)).listener.onMessage(
						((DownloadTask) tasks.get(0)), "解压大数据联网异常." + e.getMessage(), -108);
			return null;
		}
		result = baos.toByteArray();
		try {
			baos.close();

		} catch (Exception e) {
			e.printStackTrace();
			if (((DownloadTask) tasks.get(0)).listener != null)
				((DownloadTask) tasks.get(0)).listener.onMessage(
						((DownloadTask) tasks.get(0)), "关闭流异常" + e.getMessage(), -108);
		}

		return result;
	}

	private static byte[] readBytes(InputStream in) {
		// Reads a stream to its end in 4 KB chunks; a read error is only printed, so the result is
		// whatever arrived before it. null comes back only for a null stream, and the stream is
		// not closed here.
		byte[] data = null;
		if (in == null)
			return data;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			while (true) {
				int n = in.read(buffer);
				if (n < 0) {
					break;
				} else
					baos.write(buffer, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		data = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	private static byte[] readBytesSimple(InputStream in) {
		// Same loop as readBytes, used by fetchData.
		byte[] data = null;
		if (in == null)
			return data;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			while (true) {
				int n = in.read(buffer);
				if (n < 0) {
					break;
				} else
					baos.write(buffer, 0, n);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		data = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}

	private byte[] readWithProgress(InputStream in) {
		// Reads the head's response in 4 KB chunks while the head is running and not paused.
		byte[] data = null;
		if (in == null)
			return data;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			while (((DownloadTask) tasks.get(0)).isRunning() && !paused) {
				int n = in.read(buffer);
				if (n < 0) {
					break;
				} else if (((DownloadTask) tasks.get(0)).isRunning() && !paused) {
					baos.write(buffer, 0, n);
					// retries serves as the running byte total and is not reset here, so progress
					// goes on from earlier attempts.
					if (((DownloadTask) tasks.get(0)).weight > 0) {
						((DownloadTask) tasks.get(0)).retries += n;
						// Example: weight 200000 and retries 50000 give 50000 * 100 / 200000 = 25;
						// the value is capped at 100 before onStatus.
						int count = ((DownloadTask) tasks.get(0)).retries
								* 100
								/ ((DownloadTask) tasks.get(0)).weight;
						if (count > 100)
							count = 100;
						if (((DownloadTask) tasks.get(0)).listener != null) {
							((DownloadTask) tasks.get(0)).listener.onStatus(
									((DownloadTask) tasks.get(0)), count);
						}
					}
				}
			}
		} catch (Exception e) {
			// On a read error the head is canceled and -107 reported, but the bytes already read
			// are still returned.
			e.printStackTrace();
			((DownloadTask) tasks.get(0)).setCanceled();
			if (((DownloadTask) tasks.get(0)).listener != null)
				((DownloadTask) tasks.get(0)).listener.onMessage(
						((DownloadTask) tasks.get(0)),
						"解压大数据异常" + e.getMessage(), -107);
		}
		data = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
			((DownloadTask) tasks.get(0)).setCanceled();
			if (((DownloadTask) tasks.get(0)).listener != null)
				((DownloadTask) tasks.get(0)).listener.onMessage(
						((DownloadTask) tasks.get(0)),
						"关闭流异常." + e.getMessage(), -107);
		}

		return data;
	}

	private int saveToFile(InputStream in) {
		// Writes the body to "aouu/" + path + "/" + title and returns 0 when complete or at full
		// progress, 1 when stopped by a pause or head switch, -1 on a read or write error and -2
		// when closing fails.
		String title = ((DownloadTask) tasks.get(0)).title;
		String path = ((DownloadTask) tasks.get(0)).path;
		// The directory is created before the stream is opened.
		FileUtil.createDir("aouu/" + path);
		// 只在断点续传（count 大于 0）时追加写入，否则从头写文件
		boolean flag = ((DownloadTask) tasks.get(0)).count > 0;
		FileOutputStream fos = FileUtil.openOutputStream("aouu/" + path
				+ "/" + title, flag);
		int res = 0;
		int count = 0;
		try {
			byte[] buffer = new byte[1024 * 10];
			while (((DownloadTask) tasks.get(0)).isRunning() && !paused) {
				int n = in.read(buffer);
				if (n < 0) {
					break;
				} else {
					Log.i("aouu", "nLen:" + n + " "
							+ ((DownloadTask) tasks.get(0)).isRunning());
					if (((DownloadTask) tasks.get(0)).isRunning() && !paused) {
						fos.write(buffer, 0, n);
						// With weight above zero, count follows retries after every chunk, so an
						// interrupted file keeps its length as the resume offset; weight 1000000
						// and retries 102400 give count 102400 and progress 10. With weight at or
						// below zero count does not move.
						if (((DownloadTask) tasks.get(0)).weight > 0) {
							((DownloadTask) tasks.get(0)).retries += n;
							((DownloadTask) tasks.get(0)).count = ((DownloadTask) tasks
									.get(0)).retries;
							count = ((DownloadTask) tasks.get(0)).retries
									* 100
									/ ((DownloadTask) tasks.get(0)).weight;
							if (count > 100) {
								count = 100;
							}
							if (((DownloadTask) tasks.get(0)).listener != null) {
								((DownloadTask) tasks.get(0)).listener
										.onStatus(((DownloadTask) tasks.get(0)),
												count);
							}
						}
					}
				}

			}

		} catch (NullPointerException e) {
			// A NullPointerException is reported with -98 and any other exception with -107; both
			// cancel the head.
			res = -1;
			e.printStackTrace();
			((DownloadTask) tasks.get(0)).setCanceled();
			if (((DownloadTask) tasks.get(0)).listener != null) {
				((DownloadTask) tasks.get(0)).listener.onMessage(
						((DownloadTask) tasks.get(0)), "联网异常.", -98);
			}
		} catch (Exception e) {
			res = -1;
			e.printStackTrace();
			((DownloadTask) tasks.get(0)).setCanceled();
			if (((DownloadTask) tasks.get(0)).listener != null) {
				((DownloadTask) tasks.get(0)).listener.onMessage(
						((DownloadTask) tasks.get(0)), "联网异常.", -107);
			}
		}
		try {
			// The file is closed on every path, including after an error.
			fos.close();

		} catch (Exception e2) {
			res = -2;
			((DownloadTask) tasks.get(0)).setCanceled();
			e2.printStackTrace();
		}
		// A write stopped by a pause or a waiting head is not finished.
		if (res == 0 && (paused || !((DownloadTask) tasks.get(0)).isRunning())) {
			// Only a pause leads to setWaiting here; a head that stopped running keeps the state
			// it was given elsewhere.
			if (paused) {
				((DownloadTask) tasks.get(0)).setWaiting();
			}
			res = 1;
		}
		// 进度已满时视为成功
		if (count >= 100)
			res = 0;
		// count holds the last progress value, so reaching 100 turns a result of 1, -1 or -2 into
		// 0.
		return res;
	}

	public final boolean cancelRange(int index, int size) {
		// Acts on the first task whose type lies in [index, index + size); index 10 and size 5
		// cover types 10 to 14.
		int end = index + size;
		boolean result = false;
		for (int i = 0; i < tasks.size(); i++) {
			if (((DownloadTask) tasks.get(i)).type >= index && ((DownloadTask) tasks.get(i)).type < end) {
				// A task whose getState() is 2 or more is removed and false is returned; otherwise
				// it loses its listener and is stopped, returning true. Only the first match is
				// handled.
				if (((DownloadTask) tasks.get(i)).getState() >= 2) {
					tasks.remove(i);
				} else {
					((DownloadTask) tasks.get(i)).listener = null;
					((DownloadTask) tasks.get(i)).setStopped();
					result = true;
				}
				break;
			}
		}
		// false is also returned when no task matches.
		return result;
	}

	/**
	 * 暂停当前任务。
	 */
	public final void pause() {
		// The read loop leaves at its next check, but the worker thread and the state field are
		// left unchanged.
		paused = true;
		if (tasks.size() > 0)
			((DownloadTask) tasks.get(0)).setWaiting();
	}

	// 异步下载文件无需事先获取大小
	public final void addUnsizedDownload(String url, TaskListener handler,
			int type, String title, String path) {
		// Non-network addresses are ignored without a log, unlike in addDownload.
		if (URLUtil.isNetworkUrl(url)) {
			DownloadTask task = new DownloadTask(type, url, handler, null);
			if (tasks.size() > 0) {
				// With a queue, the new task takes the head's priority plus one and the head gets
				// setDownloading; an empty queue gives priority 2.
				task.setPriority(((DownloadTask) tasks.get(0)).priority + 1);
				((DownloadTask) tasks.get(0)).setDownloading();
			} else {
				task.setPriority(2);
			}
			// paused is set before the add and cleared again by startIfIdle.
			paused = true;
			// -2 tells downloadGet to take the size from Content-Length, which turns progress
			// reporting on.
			task.weight = -2;
			task.title = title;
			task.path = path;
			tasks.add(task);
			startIfIdle();
		}
	}

	public final void sortTasks() {

		// Fewer than two tasks need no sorting; the order comes from TaskPriorityComparator, which
		// receives this manager, and decides which task becomes the head.
		if (tasks.size() > 1) {
			Collections.sort(tasks, new TaskPriorityComparator(this));
		}
	}

}
