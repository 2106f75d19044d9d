package dadi.app;

import android.os.Bundle;
import android.view.View;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class MainToInitTwoClickListener implements View.OnClickListener
{

	final MorePage page;

	MainToInitTwoClickListener(final MorePage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View arg0)
	{
		// Saves the download queue, then hands InitPage the current start page and sets page 2
		// as the pending one.
		MainPage.saveDownloadQueue();
		Bundle pageParams = new Bundle();
		pageParams.putInt("index",AppConfig.startPage);
		AppConfig.launchFlag = AppConfig.pendingStartPage = 2;
		AppSettings.save(page);
		MorePage.instance.openActivity(InitPage.class, pageParams);
		page.finish();
	}

}
