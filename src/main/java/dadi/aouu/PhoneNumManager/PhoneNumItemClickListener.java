/*
 * Passes the clicked list position straight to switchTab, so position n selects tab n of
 * PhoneNumManager.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;
import android.widget.AdapterView;

final class PhoneNumItemClickListener implements AdapterView.OnItemClickListener {

	PhoneNumItemClickListener(PhoneNumManager manager) {
		this.owner = manager;
	}

	public final void onItemClick(AdapterView<?> parent, View v, int index, long id) {
		this.owner.switchTab(index);
	}

	final PhoneNumManager owner;
}
