package dadi.aouu.softdesc;

import android.view.View;
import android.widget.Button;

import dadi.app.MainPage;
import dadi.aouu.Manager.ManagerPage;
import dadi.aouu.util.SizeFormatter;

/**
 * Once loaded, switches MainPage to tab 3 and the manager to sub-tab 1, then closes this page;
 * otherwise starts the download.
 */
final class ManagerClickListener implements View.OnClickListener
{
	final SoftDetailsPage page;
	private final Button button;
	
	ManagerClickListener(SoftDetailsPage page, Button button)
	{
		this.page=page;
		this.button=button;
	}
	
	@Override
	public final void onClick(View view)
    {
		if (page.loaded) {
			MainPage.instance.tabHost.setCurrentTab(3);
			if (ManagerPage.instance!= null) {
			ManagerPage.instance.switchTab(1);
			}
			page.finish();
		}
		else {
			int result = MainPage.addDownload(SizeFormatter.getCurrentRecord(), 1);
			// Only a result of 0 relabels the button to "查看进度" and marks the page loaded; any other
			// result leaves both unchanged.
			if (result == 0) {
				button.setText("查看进度");
				page.loaded = true;
			}
		}
    }
}
