/*
 * Opens SuggestContentPage for a tapped row of CommonProblemPage's problems list. The row's
 * LinkInfo url and title are handed over through the static AppConfig.suggestAnswer and
 * suggestQuestion fields, which are set before the activity starts.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.LinkInfo;
import dadi.aouu.util.AppConfig;

final class CommonProblemItemClickListener implements AdapterView.OnItemClickListener {
	final CommonProblemPage page;
	
	CommonProblemItemClickListener(CommonProblemPage page){
		this.page = page;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Taps at a position not below problems.size() do nothing, so get and the cast run only
		// for indices in range.
		if(position < page.problems.size()){
			LinkInfo info = (LinkInfo)page.problems.get(position);
			AppConfig.suggestAnswer = info.url;
			AppConfig.suggestQuestion = info.title;
			Intent intent = new Intent(page, SuggestContentPage.class);
			page.startActivity(intent);
		}
	}

}
