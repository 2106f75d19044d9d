/*
 * Dialog button handler for the comment page that only closes the dialog it is attached to.
 */
package dadi.aouu.softdesc;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	final CommentPage page;
	
	DismissDialogListener(CommentPage page)
	{
		this.page=page;
	}
	
  @Override
  public final void onClick(DialogInterface dialog, int which) {
	    // 取消对话框
	    dialog.dismiss();
	  }
}
