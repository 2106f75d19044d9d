package dadi.aouu.download;

import java.util.Comparator;

final class TaskComparator implements Comparator {

	// lower state first; on equal state, higher priority first
	@Override
	public final int compare(Object obj, Object obj2) {

		int result = -1;
		if (((DownloadTask) obj).state > ((DownloadTask) obj2).state
				|| (((DownloadTask) obj).state == ((DownloadTask) obj2).state && ((DownloadTask) obj).priority < ((DownloadTask) obj2).priority))
			result = 1;
		else if (((DownloadTask) obj).state == ((DownloadTask) obj2).state
				&& ((DownloadTask) obj).priority == ((DownloadTask) obj2).priority)
			result = 0;
		else
			result = -1;
		return result;
	}

	TaskComparator(DownloadManager g) {
		super();
		owner = g;
	}

	final DownloadManager owner;
}
