/*
 * Closes the dialog and ends the app: exit mode "2" first shows a progress dialog with the
 * configured exit message, any other mode kills the process, then System.exit(0) runs.
 */
package dadi.app;

import android.content.DialogInterface;
import android.os.Process;

import dadi.aouu.util.AppConfig;

final class InitExitListener implements DialogInterface.OnClickListener {
	final InitPage page;
	
	InitExitListener(InitPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		if (AppConfig.exitMode.equalsIgnoreCase("2")) {
			page.showProgressDialog(page, AppConfig.exitMessage);
		} else {
			Process.killProcess(Process.myPid());
		}
		System.exit(0);
	}
}
