/*
 * Dialog button handler whose only action is to dismiss the dialog it is attached to, whichever
 * button was pressed.
 */
package dadi.aouu.PhoneNumManager;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
   DialogDismissListener(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
