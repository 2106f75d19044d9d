/*
 * Opens SuggestContentPage for a tapped row of SuggestMinePage's items. The row's LinkInfo url and
 * title are passed through the static AppConfig.suggestAnswer and suggestQuestion fields, which
 * are set before the activity starts.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.LinkInfo;
import dadi.aouu.util.AppConfig;

final class SuggestMineItemClickListener implements AdapterView.OnItemClickListener {
	final SuggestMinePage page;
	
	SuggestMineItemClickListener(SuggestMinePage page){
		this.page = page;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions not below items.size() are ignored, so get and the cast run only for indices
		// in range.
		if(position < page.items.size()){
			LinkInfo info = (LinkInfo)page.items.get(position);
			AppConfig.suggestAnswer = info.url;
			AppConfig.suggestQuestion = info.title;
			Intent intent = new Intent(page, SuggestContentPage.class);
			page.startActivity(intent);
		}
	}

}
