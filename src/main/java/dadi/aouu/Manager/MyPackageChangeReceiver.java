/*
 * Turns package add, remove and replace broadcasts into the codes 1, 0 and 2 and passes each code
 * with the intent's data string to MainPage. Any other action gives -1. Nothing is passed on when
 * MainPage.instance is null.
 */
package dadi.aouu.Manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import dadi.app.MainPage;

public class MyPackageChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i("Tag", "intent.getAction()=" + intent.getAction());

		int action = -1;
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			action = 1;
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			action = 0;
		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			action = 2;
		}

		if (MainPage.instance != null)
			MainPage.instance.notifyPackageChanged(intent.getDataString(),
					action);
	}

}
