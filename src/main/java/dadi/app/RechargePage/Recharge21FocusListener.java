/*
 * Dialog button handler that closes the dialog, moves focus to the page's amount field and toggles
 * the soft keyboard so the user can type an amount.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

final class Recharge21FocusListener
	implements android.content.DialogInterface.OnClickListener
{
	final Rechargetype21page owner;

	Recharge21FocusListener(Rechargetype21page cvar)
	{
		owner = cvar;
	 
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		 dialog.dismiss();
		 owner.amountEdit.setFocusable(true);
		 owner.amountEdit.requestFocus();
	     InputMethodManager inputManager = (InputMethodManager)owner.getSystemService(owner.INPUT_METHOD_SERVICE);
	     inputManager.toggleSoftInput(0, 2);
	}
}
