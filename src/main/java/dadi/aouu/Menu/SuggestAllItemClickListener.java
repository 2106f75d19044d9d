/*
 * Opens SuggestContentPage for a tapped suggestion. The item's url and title are first copied into
 * AppConfig.suggestAnswer and AppConfig.suggestQuestion.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.LinkInfo;
import dadi.aouu.util.AppConfig;

final class SuggestAllItemClickListener implements AdapterView.OnItemClickListener {

    final SuggestAllPage page;

    SuggestAllItemClickListener(SuggestAllPage page) {
        this.page = page;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    	// A position at or past items.size() is ignored, so only rows backed by an item open a
    	// page.
    	if (position < page.items.size()) {
    		// The cast assumes every element of page.items is a LinkInfo.
    		LinkInfo item = (LinkInfo)page.items.get(position);
    		AppConfig.suggestAnswer = item.url;
    		AppConfig.suggestQuestion = item.title;
            Intent intent = new Intent(page, SuggestContentPage.class);
            page.startActivity(intent);
    	}
			
	}
}
