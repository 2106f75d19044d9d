package dadi.aouu.PhoneNumManager;

final class DisableSyncThread extends Thread {


	DisableSyncThread(InitChoiceClickListener listener) {
		super();
		this.owner = listener;
	}

	/**
	 * Runs syncHelper.runSync(false) off the UI thread.
	 */
	public final void run() {
		super.run();
		owner.page.syncHelper.runSync(false);
	}

	final InitChoiceClickListener owner;
}
