/*
 * Retry button handler that dismisses the dialog, then makes the startup page load its home data
 * again.
 */
package dadi.app;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener
{
    final InitPage page;
	
	RetryDialogListener(InitPage parent)
	{
		page = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();

		page.loadHomeData();
	}
}
