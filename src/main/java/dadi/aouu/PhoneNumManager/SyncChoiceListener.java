package dadi.aouu.PhoneNumManager;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

final class SyncChoiceListener implements AdapterView.OnItemClickListener {
   SyncChoiceListener(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The choice list is closed first. Position 0 restores all (sending the phone's list) and any other
      // position only the changes.
      this.page.messageDialog.dismiss();
      if(position == 0) {
         (new UploadThread(this)).start();
      } else {
         (new DownloadThread(this)).start();
      }

      // A fresh dialog replaces the page field, which the handler's what 10 messages later update
      // or close.
      this.page.progressDialog = new ProgressDialog(this.page);
      this.page.progressDialog.setMessage("正在初始化...");
      this.page.progressDialog.setIndeterminate(true);
      this.page.progressDialog.setButton("取消", new SyncCancelListener(this));
      this.page.progressDialog.show();
   }
}
