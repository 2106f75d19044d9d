/*
 * Handles the restore button: after checkLogin passes, it offers two restore modes in a list
 * dialog, unless the cloud copy is empty, when it shows an info alert.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class RestoreChoiceListener implements View.OnClickListener {
   RestoreChoiceListener(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onClick(View view) {
      if(this.page.checkLogin()) {
         // The cloud count is read from the shared AppConfig field, so it reflects whatever the
         // last load stored.
         if(AppConfig.cloudContactCount == 0) {
            DialogHelper.showAlertDialog(this.page, "网络通讯录为空,无需还原!", R.drawable.info_icon);
            return;
         }

         String[] items = new String[]{"直接还原", "先删除手机记录再还原"};
         // Restore choices go to itemClickListener2, whereas the backup listeners pass
         // itemClickListener.
         this.page.messageDialog = DialogHelper.showListDialog(this.page, "还原", items, this.page.itemClickListener2);
      }

   }
}
