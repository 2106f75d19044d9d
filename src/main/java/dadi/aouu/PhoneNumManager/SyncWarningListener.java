/*
 * Handles the sync button: after checkLogin passes, it sets loginState to 3 and asks the user to
 * confirm a two-way update that can delete records.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

import dadi.aouu.uiitem.DialogHelper;

final class SyncWarningListener implements View.OnClickListener {
   SyncWarningListener(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onClick(View view) {
      if(this.page.checkLogin()) {
         // loginState 3 is the value SyncConfirmListener treats as the go-ahead to start the sync,
         // so it must be set before the dialog opens.
         this.page.loginState = 3;
         DialogHelper.showChoiceDialog(this.page, "提示：同步将进行通讯录双向更新（包括删除操作），继续？", this.page.loginClickListener, this.page.cancelClickListener, "继续", "返回");
      }

   }
}
