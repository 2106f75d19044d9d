/*
 * Handles the backup button: after checkLogin passes, it lists "all" or "only changed" backup
 * choices, or shows an info alert instead when the phone has no records.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class BackupClickListener2 implements View.OnClickListener {
   BackupClickListener2(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onClick(View view) {
      if(this.page.checkLogin()) {
         // Zero phone records ends the click with the alert, and no list dialog is opened.
         if(this.page.phoneRecordCount == 0) {
            DialogHelper.showAlertDialog(this.page, "手机通讯录为空,无需备份!", R.drawable.info_icon);
            return;
         }

         String[] items = new String[]{"全部备份", "仅备份有变化的"};
         this.page.messageDialog = DialogHelper.showListDialog(this.page, "备份", items, this.page.itemClickListener);
      }

   }
}
