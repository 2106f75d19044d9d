/*
 * Item click handler for the first page that records the clicked position in pageIndex3. A click
 * on position 3 marks setup finished, saves the settings, opens MainPage and finishes this page.
 */
package dadi.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.util.AppSettings;

final class FirstPageItemClickListener implements AdapterView.OnItemClickListener
{
	final FirstPage page;

	FirstPageItemClickListener(FirstPage firstPage)
	{
		page = firstPage;
	}
	
	@Override
	public final void onItemClick(AdapterView view, View rootView, int pos, long l)
	{
		page.pageIndex3 = pos;
		
		if (page.pageIndex3 == 3) 
		{
			// loaded is set before anything else, so a second click on position 3 cannot start
			// MainPage again.
			if (!page.loaded) 
			{
				page.loaded = true;
				
				AppSettings.instance.markFinished();

				AppSettings.save(page);

				Intent mainIntent = new Intent(page, MainPage.class);

				page.startActivity(mainIntent);

				page.finish();
			}
		}
	}
}
