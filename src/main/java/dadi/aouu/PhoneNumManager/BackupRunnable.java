/*
 * Body of the backup thread, which reaches MessagePage through the listener's owner and calls
 * uploadSmsList.
 */
package dadi.aouu.PhoneNumManager;

final class BackupRunnable implements Runnable {

	BackupRunnable(BackupClickListener listener) {
		this.owner = listener;
	}

	public final void run() {
		this.owner.owner.uploadSmsList();
	}

	final BackupClickListener owner;
}
