package dadi.aouu.download;

import dadi.aouu.util.DownloadCollectPrefs;

public final class DownloadThread extends Thread {

	@Override
	public final void run() {
		super.run();
		try {
			manager.running = true;
			do {
				if (!manager.hasWaitingTask() || isInterrupted()
						|| Thread.currentThread().isInterrupted()) {
					break;
				}
				manager.fetchFile();
				if (((DownloadTask) manager.tasks.get(0)).state >= 4
						&& ((DownloadTask) manager.tasks.get(0)).percent >= 100) {
					DownloadCollectPrefs.instance.addDownload(
							((DownloadTask) manager.tasks.get(0)).info.sender,
							((DownloadTask) manager.tasks.get(0)).getKey()); 
					manager.tasks.remove(0);
				}
			} while (true);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		manager.running = false;
	}

	public DownloadThread(DownloadManager g) {
		super();
		manager = g;
	}

	final DownloadManager manager;
}
