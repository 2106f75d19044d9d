package dadi.app;

import android.os.Bundle;
import android.view.View;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class MainToInitOneClickListener implements View.OnClickListener
{
	final MorePage page;

	MainToInitOneClickListener(final MorePage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View arg0)
	{
		// Saves the download queue, then hands InitPage the current start page and sets page 1
		// as the pending one.
		MainPage.saveDownloadQueue();
		Bundle pageParams = new Bundle();		
		pageParams.putInt("index",AppConfig.startPage);
		AppConfig.launchFlag = AppConfig.pendingStartPage = 1;
		AppSettings.save(page);
		MorePage.instance.openActivity(InitPage.class, pageParams);
		page.finish();
	}
}
