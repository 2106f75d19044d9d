/*
 * Handles the backup button: once checkLogin passes, it offers two backup modes in a list dialog,
 * or shows only an info alert when the phone holds no records.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class BackupChoiceListener implements View.OnClickListener {
   BackupChoiceListener(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onClick(View view) {
      if(this.page.checkLogin()) {
         // A phone record count of zero stops here, so no choice list is opened.
         if(this.page.phoneRecordCount == 0) {
            DialogHelper.showAlertDialog(this.page, "手机通讯录为空,无需备份!", R.drawable.info_icon);
            return;
         }

         String[] items = new String[]{"直接备份", "先删除网络记录再备份"};
         this.page.messageDialog = DialogHelper.showListDialog(this.page, "备份", items, this.page.itemClickListener);
      }

   }
}
