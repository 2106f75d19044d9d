/*
 * Worker created by InitChoiceClickListener. It reaches the page's syncHelper through the
 * listener's page field and passes false to startBackup.
 */
package dadi.aouu.PhoneNumManager;

final class DisableSyncThread extends Thread {


	DisableSyncThread(InitChoiceClickListener listener) {
		super();
		this.owner = listener;
	}

	/**
	 * Runs syncHelper.startBackup(false) off the UI thread.
	 */
	public final void run() {
		super.run();
		owner.page.syncHelper.startBackup(false);
	}

	final InitChoiceClickListener owner;
}
