/*
 * Spinner listener for Rechargetype3page whose selection callbacks are both empty, so choosing an
 * item changes no page state.
 */
package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemSelectListener implements AdapterView.OnItemSelectedListener {
	final Rechargetype3page page;

	EmptyItemSelectListener(Rechargetype3page page) {
		this.page = page;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			final int pos, long id) {
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
