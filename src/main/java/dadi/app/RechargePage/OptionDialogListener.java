/*
 * Acts on the choice made in the options dialog built by ShowOptionsDialogListener. Item 0 opens
 * CardPage, item 1 opens CallPage and item 2 opens HistoryPage, each started from the parent's
 * page. For history it also sets AppConfig.historyId to productCode2, and any other index does
 * nothing.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.util.AppConfig;

final class OptionDialogListener implements DialogInterface.OnClickListener {
	final ShowOptionsDialogListener parent;

	OptionDialogListener(ShowOptionsDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Every branch sets pageType to 2102 before starting the page, so the opened page knows
		// which screen called it.
		if (which == 0) {
			AppConfig.pageType = 2102;
			Intent intent = new Intent(parent.page, CardPage.class);
			parent.page.startActivity(intent);
		} else if (which == 1) {
			AppConfig.pageType = 2102;
			Intent intent = new Intent(parent.page, CallPage.class);
			parent.page.startActivity(intent);
		} else if (which == 2) {
			AppConfig.pageType = 2102;
			AppConfig.historyId = parent.page.productCode2;
			Intent intent = new Intent(parent.page, HistoryPage.class);
			parent.page.startActivity(intent);
		}
	}
}
