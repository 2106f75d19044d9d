package dadi.app;

import android.os.Bundle;
import android.view.View;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class MoreToInitTwoClickListener implements View.OnClickListener
{
	final MorePage page;

	MoreToInitTwoClickListener(final MorePage page)
	{
		this.page = page;
	}

	@Override
	public final void onClick(View arg0)
	{
		// InitPage receives the current start page, and page 2 is set as the pending one.
		Bundle pageParams = new Bundle();
		pageParams.putInt("index",AppConfig.startPage);
		AppConfig.launchFlag = AppConfig.pendingStartPage = 2;
		AppSettings.save(page);
		MorePage.instance.openActivity(InitPage.class, pageParams);
		page.finish();
	}

}
