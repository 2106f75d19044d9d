/*
 * Records the spinner position in providerIndex2, which ConfirmRechargeListener uses to pick the
 * item from the second song list; losing the selection keeps the old index.
 */
package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;

final class PaymentTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final Rechargetype21page page;

	PaymentTypeSelectListener(Rechargetype21page page) {
		this.page = page;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			final int pos, long id) {

		page.providerIndex2 = pos;

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
