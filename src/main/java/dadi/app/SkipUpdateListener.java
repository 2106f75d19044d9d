package dadi.app;

import android.content.DialogInterface;

import dadi.aouu.util.AppConfig;

final class SkipUpdateListener implements DialogInterface.OnClickListener 
{
    final InitPage page;
	
	SkipUpdateListener(InitPage parent)
	{
		page = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		
		// Dismisses first, then passes the start page to the page as a message.
		page.sendMessage(AppConfig.startPage, null);
	}
}
