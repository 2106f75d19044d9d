/*
 * Handles a tap on a row of CardPage's contact list in the same way CallPage's list does. The
 * tapped row is toggled and the list redrawn, then getSelectedPhones supplies the text for the
 * form field that AppConfig.pageType selects. The form page is reached through its static instance
 * or current field, so that page must already exist. CardPage finishes afterwards.
 */
package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ItemAdapter;

final class CardPageItemClickListener implements AdapterView.OnItemClickListener {
	final CardPage cardPage;

	CardPageItemClickListener(CardPage cardPage) {
		this.cardPage = cardPage;
	}

	/**
	 * Toggles the tapped row, then writes every selected phone into the field chosen by
	 * AppConfig.pageType.
	 */
	public final void onItemClick(AdapterView<?> a, View v, int index, long id) {
		ItemAdapter adapter = (ItemAdapter) ((ListView) this.cardPage.findViewById(R.id.ListView01)).getAdapter();
		adapter.setChecked(!adapter.isChecked(index), index);
		adapter.notifyDataSetChanged();
		String phones = this.cardPage.getSelectedPhones();
		// If pageType matches none of the listed values, nothing is written, but the page still
		// closes.
		if (AppConfig.pageType == 1) {
			Rechargetype1page.instance.phoneEdit.setText(phones);
		} else if (AppConfig.pageType == 3) {
			Rechargetype3page.instance.phoneEdit.setText(phones);
		} else if (AppConfig.pageType == 4) {
			Rechargetype4page.instance.plateEdit.setText(phones);
		} else if (AppConfig.pageType == 11) {
			Rechargetype11page.instance.phoneEdit.setText(phones);
		} else if (AppConfig.pageType == 2101) {
			Rechargetype21page.instance.phoneEdit.setText(phones);
		} else if (AppConfig.pageType == 2102) {
			Rechargetype21page.instance.phoneEdit2.setText(phones);
		} else if (AppConfig.pageType == 6) {
			AddRemindPage.current.phoneEdit.setText(phones);
		} else if (AppConfig.pageType == 7) {
			AddRemindPage.current.plateEdit.setText(phones);
		}
		this.cardPage.finish();
	}
}
