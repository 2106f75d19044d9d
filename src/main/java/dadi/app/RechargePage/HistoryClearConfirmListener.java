package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

import java.util.Iterator;
import java.util.Map;

final class HistoryClearConfirmListener implements DialogInterface.OnClickListener {
	final HistoryPage historyPage;

	HistoryClearConfirmListener(HistoryPage historyPage) {
		this.historyPage = historyPage;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		TelPrefs telPrefs = TelPrefs.instance;
		// selectedIndex must be a valid position in history.
		String number = (String) this.historyPage.history.get(this.historyPage.selectedIndex);
		try {
			Map all = TelPrefs.instance.prefs.getAll();
			Iterator iterator = all.keySet().iterator();
			// mark each key of this page's history whose value matches the number
			while (true) {
				String key;
				if (!iterator.hasNext()) {
					// After the last key the key is empty, so nothing more is written.
					key = "";
				} else {
					key = (String) iterator.next();
					// put returns the previous value, which is compared case-insensitively. Keys of
					// other histories are passed over.
					if (!key.startsWith(AppConfig.historyId + "_") || !number.equalsIgnoreCase((String) all.put(key, ""))) {
						continue;
					}
				}
				// a value of "-1" marks the entry as removed
				if (key.length() > 0) {
					SharedPreferences.Editor editor = telPrefs.prefs.edit();
					editor.putString(key, "-1");
					editor.commit();
					continue;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even when the lookup threw, so the row always leaves the list.
		this.historyPage.adapter.removeItem(this.historyPage.selectedIndex);
		this.historyPage.history.remove(this.historyPage.selectedIndex);
		this.historyPage.adapter.notifyDataSetChanged();
	}
}
