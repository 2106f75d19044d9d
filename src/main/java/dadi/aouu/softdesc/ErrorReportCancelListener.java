/*
 * Negative-button handler for the error-report dialog built by ErrorReportClickListener; it only
 * dismisses the dialog.
 */
package dadi.aouu.softdesc;

import android.content.DialogInterface;

final class ErrorReportCancelListener implements DialogInterface.OnClickListener
{
	final ErrorReportClickListener owner;
	
	ErrorReportCancelListener(ErrorReportClickListener parent)
	{
		this.owner=parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
    {
		
		dialog.dismiss();// 取消对话框
    }
}
