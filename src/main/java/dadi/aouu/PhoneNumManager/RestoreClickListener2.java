/*
 * Handles the restore button: when checkLogin passes, it lists "all" or "only changed" restore
 * choices, or it shows an info alert if the cloud address book is empty.
 */
package dadi.aouu.PhoneNumManager;

import android.view.View;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class RestoreClickListener2 implements View.OnClickListener {
   RestoreClickListener2(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onClick(View view) {
      if(this.page.checkLogin() && this.page.checkLogin()) {
         // The cloud count comes from the shared AppConfig field that SyncHandler also reads when
         // it refreshes the counts.
         if(AppConfig.cloudContactCount == 0) {
            DialogHelper.showAlertDialog(this.page, "网络通讯录为空,无需还原!", R.drawable.info_icon);
            return;
         }

         String[] items = new String[]{"全部还原", "仅还原有变化的"};
         // Choices are sent to itemClickListener2, the listener the other restore button uses too.
         this.page.messageDialog = DialogHelper.showListDialog(this.page, "还原", items, this.page.itemClickListener2);
      }

   }
}
