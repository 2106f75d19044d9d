package dadi.aouu.download;

import dadi.aouu.model.MessageRecord;

public final class DownloadTask {

	public DownloadTask() {
		downloadedBytes = 0L;
		active = false;
		state = STATE_WAITING;
		priority = 0;
		totalBytes = 0L;
		retryCount = 0;
		fileDir = "downLoad";
		active = false;
		info = new MessageRecord();
	}

	public final boolean isDownloading() {
		return state == STATE_DOWNLOADING;
	}

	public final boolean isWaiting() {
		return state == STATE_WAITING;
	}

	public final String getFileName() {
		return info.receiver.replaceAll("\\\\|/|:|\\*|\\?|\"|<|>|\\|", "");

	}

	public final String getKey() {
		String s = info.serialize();
		return new StringBuilder(String.valueOf(downloadedBytes)).append("%&%")
				.append(s).toString();
	}

	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_WAITING = 2;
	public static final int STATE_STOP = 4;
	public long downloadedBytes;
	public MessageRecord info;
	public int percent;
	public int retryCount;
	public boolean active;
	public int state;
	public int priority;
	public String fileDir;
	public long totalBytes;
	public long lastBytes;
}
