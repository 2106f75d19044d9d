/*
 * Dialog button handler for the comment page: it closes the dialog and starts LoginPage from the
 * CommentPage activity.
 */
package dadi.aouu.softdesc;

import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.Menu.LoginPage;

final class LoginDialogListener implements DialogInterface.OnClickListener
{
	final CommentPage page;
	
	LoginDialogListener(CommentPage page)
	{
		this.page=page;
	}
	
  @Override
  public final void onClick(DialogInterface dialog, int which) {
	    dialog.dismiss();
	    Intent intent = new Intent(page, LoginPage.class);// 转向登录页面
	    page.startActivity(intent);
	}
}
