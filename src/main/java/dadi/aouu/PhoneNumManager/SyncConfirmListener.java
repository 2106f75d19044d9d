/*
 * Confirm button of the sync warning dialog; it acts on the page's loginState. At 0 it opens
 * LoginPage for a result. At 3 it starts SyncInitThread and shows an indeterminate progress dialog
 * with a cancel button. Other values only close the dialog.
 */
package dadi.aouu.PhoneNumManager;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import dadi.aouu.Menu.LoginPage;

final class SyncConfirmListener implements DialogInterface.OnClickListener {
   SyncConfirmListener(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // A loginState of 0 sends the user to LoginPage under request code 100.
      if(this.page.loginState == 0) {
         Intent intent = new Intent(this.page, LoginPage.class);
         this.page.startActivityForResult(intent, 100);
      } else if(this.page.loginState == 3) {
         (new SyncInitThread(this)).start();
         this.page.progressDialog = new ProgressDialog(this.page);
         this.page.progressDialog.setMessage("正在初始化...");
         this.page.progressDialog.setIndeterminate(true);
         this.page.progressDialog.setButton("取消", new SyncCancelDismissListener(this));
         this.page.progressDialog.show();
      }

   }
}
