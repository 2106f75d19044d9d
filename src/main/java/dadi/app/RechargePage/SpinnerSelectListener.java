/*
 * Fills the second spinner on Rechargetype3page whenever the first one changes. The chosen
 * position becomes selectedIndex, and the url text of each item in that sub category becomes a
 * label. A new adapter and a PriceSelectListener are set on Spinner02, which then records
 * unusedIndex for PayClickListener.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import dadi.app.R;
import dadi.aouu.util.AppConfig;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final Rechargetype3page page;

	SpinnerSelectListener(Rechargetype3page page) {
		this.page = page;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			final int pos, long id) {

		// 解析一级的xml，显示第二列表的内容
		page.selectedIndex = pos;
		int nn = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories.get(page.selectedIndex).items
				.size();
		// A new array is built each time, so labels from the previous category do not remain; an
		// empty category gives an empty spinner.
		page.subItemNames = new String[nn];

		for (int i = 0; i < nn; i++) {
			page.subItemNames[i] = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).subCategories
					.get(page.selectedIndex).items.get(i).url;
			Log.i("aouu", "item02[i]...." + i + page.subItemNames[i]);
		}

		// Spinner02
		page.subItemSpinner = (Spinner) page.findViewById(R.id.Spinner02);
		page.subSpinnerAdapter = new ArrayAdapter<String>(
				Rechargetype3page.instance,
				android.R.layout.simple_spinner_item, page.subItemNames);
		page.subSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		page.subItemSpinner.setAdapter(page.subSpinnerAdapter);
		page.subItemSpinner
				.setOnItemSelectedListener(new PriceSelectListener(this));

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
