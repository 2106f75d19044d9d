package dadi.aouu.PhoneNumManager;

final class EnableSyncThread extends Thread {


	EnableSyncThread(InitChoiceClickListener listener) {
		super();
		this.owner = listener;
	}

	/**
	 * Runs syncHelper.runSync(true) off the UI thread.
	 */
	public final void run() {
		super.run();
		owner.page.syncHelper.runSync(true);
	}

	final InitChoiceClickListener owner;
}
