/*
 * Stores the spinner position chosen on AddRemindPage in page.selectedIndex; when nothing is
 * selected, the last stored index stays as it was.
 */
package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;

final class AddRemindPageSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AddRemindPage page;

	AddRemindPageSpinnerListener(AddRemindPage page) {
		this.page = page;
	}

	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		page.selectedIndex = position;
	}

	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
