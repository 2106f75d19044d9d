/*
 * Dialog button handler that dismisses the dialog, sets the startup page's initialized flag and
 * finishes the static InitPage instance.
 */
package dadi.app;

import android.content.DialogInterface;

final class ExitOnConfirmListener implements DialogInterface.OnClickListener 
{
    final InitPage page;
	
	ExitOnConfirmListener(InitPage parent)
	{
		page = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		
		// InitHandler returns at once while initialized is true, so any message arriving after
		// this is ignored.
		page.initialized = true;
		
		InitPage.instance.finish();
	}
}
