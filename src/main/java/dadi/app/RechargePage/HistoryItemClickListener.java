/*
 * Handles a tap on a history row. It flips that row's checked mark in the ItemAdapter of
 * ListView01 and redraws the list. It then hands the chosen text to the page picked by
 * AppConfig.pageType and closes the history page. The target pages are reached through their
 * static instance or current fields, so the matching page must already exist.
 */
package dadi.app.RechargePage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ItemAdapter;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final HistoryPage page;

	HistoryItemClickListener(HistoryPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void onItemClick(AdapterView aView, View aView2, int position,
			long id) {
		ListView listView = (ListView) page.findViewById(R.id.ListView01);
		ItemAdapter adapter = (ItemAdapter) listView.getAdapter();
		adapter.setChecked(!adapter.isChecked(position), position);
		adapter.notifyDataSetChanged();
		// The toggle above has already run, so this text includes the tapped row; types 4, 2101, 6
		// and 7 use only the tapped history entry instead.
		String aString = page.getSelectedItems();

		if (AppConfig.pageType == 1) {
			Rechargetype1page.instance.phoneEdit.setText(aString);
		} else if (AppConfig.pageType == 3) {
			Rechargetype3page.instance.phoneEdit.setText(aString);
		} else if (AppConfig.pageType == 4) {
			Rechargetype4page.instance.setPlateInfo((String) page.history.get(position));
		} else if (AppConfig.pageType == 11) {
			Rechargetype11page.instance.phoneEdit.setText(aString);
		} else if (AppConfig.pageType == 2101) {
			Rechargetype21page.instance.restoreInput((String) page.history.get(position));
		} else if (AppConfig.pageType == 2102) {
			Rechargetype21page.instance.phoneEdit2.setText(aString);
		} else if (AppConfig.pageType == 6) {
			AddRemindPage.current.fillPhoneFromText((String) page.history.get(position));
		} else if (AppConfig.pageType == 7) {
			AddRemindPage.current.fillFromText((String) page.history.get(position));
		}
		// Runs for every pageType, including ones no branch matches, so the page closes even when
		// nothing was filled.
		page.finish();
	}

}
