/*
 * Worker created by InitChoiceClickListener. It reaches the page's syncHelper through the
 * listener's page field and passes true to startBackup.
 */
package dadi.aouu.PhoneNumManager;

final class EnableSyncThread extends Thread {


	EnableSyncThread(InitChoiceClickListener listener) {
		super();
		this.owner = listener;
	}

	/**
	 * Runs syncHelper.startBackup(true) off the UI thread.
	 */
	public final void run() {
		super.run();
		owner.page.syncHelper.startBackup(true);
	}

	final InitChoiceClickListener owner;
}
