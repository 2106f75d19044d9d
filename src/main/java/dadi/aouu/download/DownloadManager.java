package dadi.aouu.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadManager {
	public static int count = 0;
	public List tasks;
	public boolean paused;
	public boolean running;
	public Handler handler;
	public String proxyHost;
	public boolean useProxy;
	public int proxyPort;
	public static DownloadManager instance;
	public DownloadThread thread;

	public DownloadManager() {
		useProxy = false;
		proxyHost = "10.0.0.172";
		proxyPort = 80;
		paused = false;
		running = false;
		tasks = new ArrayList();
		instance = this;
		running = false;
		paused = false;
	}

	private int transferData(InputStream in) {
		int ret = 0;
		String mFileName;
		{

			if (((DownloadTask) tasks.get(0)).info.extra6.equals("4")) {

				mFileName = new StringBuilder(String
						.valueOf(((DownloadTask) tasks.get(0)).getFileName()))
						.append(".txt").toString();
			} else {
				mFileName = new StringBuilder(String
						.valueOf(((DownloadTask) tasks.get(0)).getFileName()))
						.append(".apk").toString();
			}
		}

		String mFileDir = ((DownloadTask) tasks.get(0)).fileDir;
		FileUtil.createDir((new StringBuilder(String
				.valueOf(AppConfig.baseDir))).append("/").append(mFileDir)
				.toString());
		boolean append = ((DownloadTask) tasks.get(0)).downloadedBytes > 0L;
		FileOutputStream out = FileUtil
				.openOutputStream((new StringBuilder(
						String.valueOf(AppConfig.baseDir))).append("/")
						.append(mFileDir).append("/").append(mFileName)
						.toString(), append);
		int nPecent = 0;
		try {
			byte buffer[] = new byte[10240];
			for (; ((DownloadTask) tasks.get(0)).isDownloading() && !paused;) {
				int count = in.read(buffer);
				if (count < 0)
					break;
				if (((DownloadTask) tasks.get(0)).isDownloading() && !paused) {

					out.write(buffer, 0, count);

					if (((DownloadTask) tasks.get(0)).totalBytes > 0L) {

						((DownloadTask) tasks.get(0)).downloadedBytes += count;
						nPecent = (int) ((((DownloadTask) tasks.get(0)).downloadedBytes * 100L) / ((DownloadTask) tasks
								.get(0)).totalBytes);
						Log.i("aouu========",
								new StringBuilder("nPecent=")
										.append(nPecent)
										.append(" IsRunning=")
										.append(((DownloadTask) tasks.get(0))
												.isDownloading())
										.append(" mPause=").append(paused)
										.toString());
						if (nPecent > 100)
							nPecent = 100;
						if (nPecent > ((DownloadTask) tasks.get(0)).percent) {
							((DownloadTask) tasks.get(0)).percent = nPecent;
							Message msg = new Message();
							msg.what = -99;
							Bundle data = new Bundle();
							data.putString("id",
									((DownloadTask) tasks.get(0)).info.sender);
							data.putString("name",
									((DownloadTask) tasks.get(0)).info.receiver);
							data.putInt("pecent", nPecent);
							msg.setData(data);
							if (handler != null)
								handler.sendMessage(msg);
						}
					}
				}
			}

			ret = 0;
		} catch (NullPointerException e) {
			e.printStackTrace();
			Log.i("aouu========",
					(new StringBuilder("NullPointerException="))
							.append(e.toString()).toString());
			((DownloadTask) tasks.get(0)).state = 4;
			Message msg = new Message();
			msg.what = -1;
			Bundle data = new Bundle();
			data.putString("id", ((DownloadTask) tasks.get(0)).info.sender);
			data.putString("name", ((DownloadTask) tasks.get(0)).info.receiver);
			data.putString("msg", "下载数据出错");
			msg.setData(data);
			if (handler != null)
				handler.sendMessage(msg);
			ret = -1;
		} catch (Exception e) {
			Log.i("aouu========",
					(new StringBuilder("Exception=")).append(e.toString())
							.toString());
			e.printStackTrace();
			Message msg = new Message();
			((DownloadTask) tasks.get(0)).state = 4;
			msg.what = -101;
			Bundle data = new Bundle();
			data.putString("id", ((DownloadTask) tasks.get(0)).info.sender);
			data.putString("name", ((DownloadTask) tasks.get(0)).info.receiver);
			data.putString("msg", "下载数据出错");
			msg.setData(data);
			if (handler != null)
				handler.sendMessage(msg);
			ret = -1;
		}

		try {
			out.close();

		} catch (Exception e) {
			Log.i("aouu========",
					(new StringBuilder("Exception 2=")).append(e.toString())
							.toString());
			((DownloadTask) tasks.get(0)).state = 4;
			e.printStackTrace();
			Message msg = new Message();
			msg.what = -101;
			Bundle data = new Bundle();
			data.putString("id", ((DownloadTask) tasks.get(0)).info.sender);
			data.putString("name", ((DownloadTask) tasks.get(0)).info.receiver);
			data.putString("msg", "下载数据出错");
			msg.setData(data);
			if (handler != null)
				handler.sendMessage(msg);
			ret = -1;
		}
		Log.i("aouu========", (new StringBuilder("mPercent over="))
				.append(((DownloadTask) tasks.get(0)).percent).toString());
		if ((ret == 0) && paused)
			((DownloadTask) tasks.get(0)).isWaiting();

		// -2 means the transfer was stopped before completion
		if (nPecent < 100) {
			if (((DownloadTask) tasks.get(0)).percent < 100
					&& !((DownloadTask) tasks.get(0)).isDownloading()) {
				ret = -2;
			}
		} else {
			ret = 0;
		}
		return ret;
	}

	private void sortTasks() {
		if (tasks.size() > 1)
			Collections.sort(tasks, new TaskComparator(this));
	}

	private int findTaskIndex(String param) {
		for (int i = 0; i < tasks.size(); i++)
			if (((DownloadTask) tasks.get(i)).info.sender.equalsIgnoreCase(param))
				return i;

		int result = -1;
		return result;
	}

	private void restartThread() {
		sortTasks();
		running = false;
		paused = false;
		thread = null;
		thread = new DownloadThread(this);
		thread.start();
	}

	private static URL buildUrl(String paramString) {
		URL url;
		try {
			// an explicit port follows the host after "http://"
			int schemEnd = paramString.indexOf(":", 7);
			if (schemEnd > 0) {
				int urlEnd = paramString.indexOf("/", 7);
				String host = paramString.substring(7, schemEnd);
				String port = paramString.substring(1 + (schemEnd),
						urlEnd);
				String file = paramString.substring(urlEnd);
				url = new URL("http", host, Integer.valueOf(port),
						file);
			} else {
				url = new URL(paramString);
			}

		} catch (Exception e) {
			e.printStackTrace();
			url = null;
			try {
				url = new URL(paramString);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
		}
		return url;

	}

	public final int addTask(DownloadTask downloadtask) {
		String fileExt;
		{

			if (downloadtask.info.extra6.equals("4")) {

				fileExt = ".txt";
			} else {

				fileExt = ".apk";
			}

		}

		String path = FileUtil.resolvePath((new StringBuilder(
				"downLoad/")).append(downloadtask.getFileName())
				.append(fileExt).toString());
		File file = new File(path);
		if (file.exists() && file.length() >= downloadtask.totalBytes) {
			Log.i("aouu========", "return 3 =1");
			return 1;

		}

		if (file.exists() && file.length() >= downloadtask.totalBytes
				&& downloadtask.totalBytes <= downloadtask.downloadedBytes) {

			Log.i("aouu========", "return =1");
			return 1;
		}

		int nIndex = findTaskIndex(downloadtask.info.sender);
		Log.i("aouu========", (new StringBuilder("nIndex="))
				.append(nIndex).toString());
		int ret = 0;
		if (nIndex == -1) {
			downloadtask.state = 2;
			tasks.add(downloadtask);
			ret = 0;
		} else {
			DownloadTask task = (DownloadTask) tasks.get(nIndex);
			task.state = 2;
			ret = 2;
		}
		if (!running) {
			Log.i("aouu========", "StartDownLoad  ");
			restartThread();
		}
		return ret;
	}

	public final void setHandler(Handler handler1) {
		handler = handler1;
	}

	public final void setProxy(String s, int i) {
		useProxy = true;
		proxyHost = s;
		proxyPort = i;
	}

	public final boolean hasWaitingTask() {
		boolean result = false;
		if (!paused && tasks.size() > 0) {
			// look for another waiting task behind the first one
			int nIndex = 1;
			for (; nIndex < tasks.size(); nIndex++) {
				if (((DownloadTask) tasks.get(nIndex)).state != DownloadTask.STATE_WAITING)
					continue;
				break;
			}
			if (nIndex >= tasks.size())
				nIndex = 0;

			if (nIndex > 0)
				sortTasks();
			if (((DownloadTask) tasks.get(0)).state == DownloadTask.STATE_WAITING)
				return true;
		}
		return result;
	}

	public final boolean promoteTask(String s) {
		boolean result = false;
		if (running) {
			if (tasks.size() > 0
					&& !((DownloadTask) tasks.get(0)).info.sender
							.equalsIgnoreCase(s)) {
				for (int i = 0; i < tasks.size(); i++)
					if (((DownloadTask) tasks.get(i)).info.sender
							.equalsIgnoreCase(s)) {
						paused = true;
						((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_WAITING;
						((DownloadTask) tasks.get(i)).state = DownloadTask.STATE_WAITING;
						DownloadTask downloadtask = (DownloadTask) tasks.get(i);
						downloadtask.priority = 1 + ((DownloadTask) tasks
								.get(0)).priority;
						sortTasks();
						restartThread();
						return true;
					}

			}
		} else if (tasks.size() > 0) {
			if (!((DownloadTask) tasks.get(0)).info.sender
					.equalsIgnoreCase(s)) {
				for (int i = 0; i < tasks.size(); i++)
					if (((DownloadTask) tasks.get(i)).info.sender
							.equalsIgnoreCase(s)) {
						paused = true;
						((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_WAITING;
						((DownloadTask) tasks.get(i)).state = DownloadTask.STATE_WAITING;
						DownloadTask downloadtask = (DownloadTask) tasks.get(i);
						downloadtask.priority = 1 + ((DownloadTask) tasks
								.get(0)).priority;
						sortTasks();
						restartThread();
						return true;
					}

			} else {
				((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_WAITING;
				restartThread();
			}

		}
		return result;
	}

	public final void fetchFile() {
		int resCode;
		resCode = -1;
		HttpURLConnection conn = null;
		try {

			Log.i("aouu========", "GET====================");
			System.currentTimeMillis();
			((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_DOWNLOADING;
			URL url = buildUrl(((DownloadTask) tasks.get(0)).info.status);
			Log.i("aouu========", (new StringBuilder("url=")).append(url)
					.toString());
			conn = null;
			if (useProxy) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						proxyHost, proxyPort));
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			conn.setDoInput(true);
			conn.setConnectTimeout(60000);

			if (((DownloadTask) tasks.get(0)).downloadedBytes > 0L) {
				conn.setRequestProperty("Range",
						(new StringBuilder("bytes=")).append(
								((DownloadTask) tasks.get(0)).downloadedBytes)
								.append("-").toString());
				Log.i("aouu========",
						(new StringBuilder("bytes=")).append(
								((DownloadTask) tasks.get(0)).downloadedBytes)
								.append("-").toString());
			}

			conn.setRequestMethod("GET");
			conn.setRequestProperty("accept", "*/*");
			resCode = conn.getResponseCode();
			if (resCode == -1) {
				resCode = -5;
				conn.disconnect();
			}
			Log.i("aouu========", (new StringBuilder()).append(resCode)
					.toString());
			if (!((DownloadTask) tasks.get(0)).isDownloading() || paused) {
				resCode = 0;
				((DownloadTask) tasks.get(0)).isWaiting();
			}
			if (resCode > 300) {

				Log.i("aouu========",
						(new StringBuilder("resCode=")).append(resCode)
								.toString());
				((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_STOP;
				conn.disconnect();
				Message msg = new Message();
				msg.what = -101;
				Bundle data = new Bundle();
				data.putString("id", ((DownloadTask) tasks.get(0)).info.sender);
				data.putString("msg", (new StringBuilder("下载出错："))
						.append(resCode).toString());
				data.putString("name",
						((DownloadTask) tasks.get(0)).info.receiver);
				msg.setData(data);
				if (handler != null)
					handler.sendMessage(msg);
			} else if (resCode >= 200) {
				int total = conn.getContentLength();
				Log.i("aouu========", (new StringBuilder())
						.append(total).toString());
				if (total > 0 && ((DownloadTask) tasks.get(0)).downloadedBytes == 0L)
					((DownloadTask) tasks.get(0)).totalBytes = total;
				int ret = transferData(conn.getInputStream());
				if (ret == 0) {
					Log.i("aouu========", (new StringBuilder("下载完成："))
							.append(resCode).toString());
					((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_STOP;
					Message msg = new Message();
					msg.what = -100;
					Bundle data = new Bundle();
					data.putString("id",
							((DownloadTask) tasks.get(0)).info.sender);
					data.putString("name",
							((DownloadTask) tasks.get(0)).info.receiver);
					data.putString("msg", (new StringBuilder("下载完成："))
							.append(resCode).toString());
					msg.setData(data);
					if (handler != null)
						handler.sendMessage(msg);
				} else if (ret == -2) {

					Log.i("aouu========", (new StringBuilder("用户暂停"))
							.append(resCode).toString());
					((DownloadTask) tasks.get(0)).isWaiting();

					Message msg = new Message();
					msg.what = -102;
					Bundle data = new Bundle();
					data.putString("id",
							((DownloadTask) tasks.get(0)).info.sender);
					data.putString("name",
							((DownloadTask) tasks.get(0)).info.receiver);
					data.putString("msg", (new StringBuilder("用户暂停"))
							.append(resCode).toString());
					msg.setData(data);
					if (handler != null)
						handler.sendMessage(msg);

				} else {

					Log.i("aouu========", (new StringBuilder("无法下载"))
							.append(resCode).toString());
					((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_STOP;
					Message msg = new Message();
					msg.what = -101;
					Bundle data = new Bundle();
					data.putString("id",
							((DownloadTask) tasks.get(0)).info.sender);
					data.putString("name",
							((DownloadTask) tasks.get(0)).info.receiver);
					data.putString("msg", (new StringBuilder("无法下载"))
							.append(resCode).toString());
					msg.setData(data);
					if (handler != null)
						handler.sendMessage(msg);
				}
			}
			conn.disconnect();
		} catch (SocketTimeoutException e) {
			Log.i("aouu========", (new StringBuilder(
					"SocketTimeoutException")).toString());
			if (conn != null)
				conn.disconnect();
			e.printStackTrace();
			((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_STOP;
			Message msg = new Message();
			msg.what = -101;
			Bundle data = new Bundle();
			data.putString("id", ((DownloadTask) tasks.get(0)).info.sender);
			data.putString("name", ((DownloadTask) tasks.get(0)).info.receiver);
			data.putString("msg", (new StringBuilder("下载出错："))
					.append(resCode).toString());
			msg.setData(data);
			if (handler != null)
				handler.sendMessage(msg);
		} catch (SocketException e) {

			Log.i("aouu========",
					(new StringBuilder("SocketException")).toString());
			e.printStackTrace();
			if (conn != null)
				conn.disconnect();
			((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_STOP;
			Message msg = new Message();
			msg.what = -101;
			Bundle data = new Bundle();
			data.putString("id", ((DownloadTask) tasks.get(0)).info.sender);
			data.putString("name", ((DownloadTask) tasks.get(0)).info.receiver);
			data.putString("msg", (new StringBuilder("下载出错："))
					.append(resCode).toString());
			msg.setData(data);
			if (handler != null)
				handler.sendMessage(msg);
		} catch (Exception e) {
			Log.i("aouu========", (new StringBuilder("Exception"))
					.toString());
			if (conn != null)
				conn.disconnect();
			e.printStackTrace();
			((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_STOP;
			Message msg = new Message();
			msg.what = -101;
			Bundle data = new Bundle();
			data.putString("id", ((DownloadTask) tasks.get(0)).info.sender);
			data.putString("name", ((DownloadTask) tasks.get(0)).info.receiver);
			data.putString("msg", (new StringBuilder("下载出错："))
					.append(resCode).toString());
			msg.setData(data);
			if (handler != null)
				handler.sendMessage(msg);
		}

		if (resCode == -5) {
			Log.i("aouusendpostagain========", (new StringBuilder())
					.append(resCode).toString());
			((DownloadTask) tasks.get(0)).retryCount++;
			if (((DownloadTask) tasks.get(0)).retryCount < 3) {
				((DownloadTask) tasks.get(0)).isWaiting();
			} else {
				((DownloadTask) tasks.get(0)).state = DownloadTask.STATE_STOP;
				Message msg = new Message();
				msg.what = -101;
				Bundle data = new Bundle();
				data.putString("id", ((DownloadTask) tasks.get(0)).info.sender);
				data.putString("name",
						((DownloadTask) tasks.get(0)).info.receiver);
				data.putString("msg", (new StringBuilder("下载出错："))
						.append(resCode).toString());
				msg.setData(data);
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}
		}
		return;

	}

	public final boolean suspendTask(String s) {
		boolean result = false;
		int i = 0;
		do {
			if (i >= tasks.size())
				break;
			DownloadTask downloadtask = (DownloadTask) tasks.get(i);
			if (downloadtask.info.sender.equalsIgnoreCase(s)
					&& ((DownloadTask) tasks.get(i)).state < 3) {
				((DownloadTask) tasks.get(i)).state = 3;
				result = true;
				try {
					Thread.sleep(1000L);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			i++;
		} while (true);
		return result;
	}

	public final int queueTask(DownloadTask mask) {
		String fileExt;
		{

			if (mask.info.extra6.equals("4")) {

				fileExt = ".txt";
			} else {

				fileExt = ".apk";
			}
		}
		String path = FileUtil.resolvePath((new StringBuilder(
				"downLoad/")).append(mask.getFileName()).append(fileExt)
				.toString());
		File file = new File(path);

		if (file.exists() && file.length() >= mask.totalBytes
				&& mask.totalBytes <= mask.downloadedBytes) {

			return 1;
		}
		int index = findTaskIndex(mask.info.sender);
		int ret = 0;
		if (index == -1) {
			tasks.add(mask);
			ret = 0;
		} else {

			tasks.get(index);
			ret = 2;
		}
		return ret;

	}

	public final boolean removeTask(String s) {
		boolean result = false;
		for (int i = 0; i < tasks.size(); i++) {
			if (!((DownloadTask) tasks.get(i)).info.sender
					.equalsIgnoreCase(s))
				continue;
			((DownloadTask) tasks.get(i)).state = DownloadTask.STATE_STOP;
			tasks.remove(i);
			result = true;
			break;
		}

		return result;
	}

}
