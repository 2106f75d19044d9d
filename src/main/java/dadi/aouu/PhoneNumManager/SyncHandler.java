package dadi.aouu.PhoneNumManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

/**
 * Turns messages from the sync work into updates of the ContactPage views and dialogs, chosen by
 * msg.what. Codes 0 and 4 do a full refresh of the counts and the login name; 3 reports a result
 * and refreshes the counts; 10 drives the progress dialog; 11, 12 and 13 update the name or backup
 * label; negative codes show toasts or dialogs. It shares page fields such as phoneRecordCount and
 * progressDialog and the static AppConfig.cloudContactCount with the listeners and threads.
 */
final class SyncHandler extends Handler {
   SyncHandler(ContactPage contactPage) {
      this.page = contactPage;
   }

   final ContactPage page;

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Messages that arrive while the page is not active are dropped, so no view or dialog is
      // touched.
      if(this.page.active) {
         if(msg.what != 0 && msg.what != 4) {
            // Code -4 also hides the progress bar before showing the "content" text as a notice.
            if(msg.what == -4) {
               this.page.progressBar.setVisibility(View.INVISIBLE);
               DialogHelper.showAlertDialog(this.page, "温馨提示：" + msg.getData().getString("content"), R.drawable.info_icon);
            } else if(msg.what == 3) {
               String text = msg.getData().getString("msg");
               // A message containing the success word gets the info icon; any other text gets the
               // error icon.
               if(text.indexOf("成功") >= 0) {
                  DialogHelper.showAlertDialog(this.page, text, R.drawable.info_icon);
               } else {
                  DialogHelper.showAlertDialog(this.page, text, R.drawable.err_icon);
               }

               // The phone count is taken again after an operation, so the labels show the current
               // state.
               this.page.phoneRecordCount = this.page.countPhoneRecords();
               if(AppSettings.getInstance().isActivated()) {
                  this.page.syncHelper.loadDataFile(AppSettings.getInstance().getActivatedName());
                  // The larger side stays plain: with phone 12 and cloud 10 the cloud figure is
                  // shown in red, and with phone 8 and cloud 10 the phone figure is red. Equal
                  // counts make the cloud figure red.
                  if(this.page.phoneRecordCount >= AppConfig.cloudContactCount) {
                     this.page.phoneCountView.setText("手机通讯录：" + this.page.phoneRecordCount + "条记录");
                     this.page.cloudCountView.setText(Html.fromHtml("云端通讯录：<font color=\"#ff0000\">" + AppConfig.cloudContactCount + "</font>条记录"));
                  } else {
                     this.page.phoneCountView.setText(Html.fromHtml("手机通讯录：<font color=\"#ff0000\">" + this.page.phoneRecordCount + "</font>条记录"));
                     this.page.cloudCountView.setText("云端通讯录：" + AppConfig.cloudContactCount + "条记录");
                  }
               } else {
                  // When the app is not activated, no cloud count is shown, only a not-logged-in
                  // label.
                  this.page.cloudCountView.setText(Html.fromHtml("云端通讯录：<font color=\"#1390d0\">未登录</font>"));
               }
            } else if(msg.what == 4) {
               this.page.phoneRecordCount = this.page.countPhoneRecords();
               this.page.phoneCountView.setText("手机通讯录：" + this.page.phoneRecordCount + "条记录");
               if(AppSettings.getInstance().isActivated()) {
                  this.page.syncHelper.loadDataFile(AppSettings.getInstance().getActivatedName());
                  this.page.nameView.setText(AppSettings.getInstance().getActivatedName());
                  this.page.nameView.setClickable(false);
               } else {
                  this.page.nameView.setText("未登录");
                  this.page.nameView.setClickable(true);
                  this.page.nameView.setOnClickListener(new LoginRedirectListener(this));
               }

               this.page.progressBar.setVisibility(View.VISIBLE);
               this.page.cloudCountView.setText("云端通讯录：");
            } else if(msg.what == 10) {
               Bundle data = msg.getData();
               // Without a bundle or an open progress dialog, progress messages are ignored, which
               // also covers updates that arrive after cancelling.
               if(data != null && this.page.progressDialog != null) {
                  int status = data.getInt("status");
                  data.getInt("progress");
                  // String.valueOf turns a missing "info" entry into the text "null" instead of
                  // throwing.
                  String info = (new StringBuilder(String.valueOf(data.getString("info")))).append("\r\n").toString();
                  // Status 4 closes the dialog, clears the field, then calls startBackup; status
                  // -1 only closes and clears it.
                  if(status == 4) {
                     this.page.progressDialog.dismiss();
                     this.page.progressDialog = null;
                     this.page.startBackup();
                  } else if(status == -1) {
                     this.page.progressDialog.dismiss();
                     this.page.progressDialog = null;
                  } else {
                     // Any other status replaces the dialog text with the info line.
                     this.page.progressDialog.setMessage(info);
                  }
               }
            } else if(msg.what == 12) {
               // Code 12 shows the update icon and marks the backup label as recommended in bold
               // red; code 13 hides the icon and resets the label.
               this.page.localUpdateIcon.setVisibility(View.VISIBLE);
               Spanned label = Html.fromHtml("备        份  <b><font color=\"#FF0000\" size=2>（推荐）</font></b>");
               this.page.backupView.setText(label);
            } else if(msg.what == 13) {
               this.page.localUpdateIcon.setVisibility(View.INVISIBLE);
               Spanned label = Html.fromHtml("备        份  ");
               this.page.backupView.setText(label);
            } else if(msg.what == 11) {
               // Code 11 refreshes only the login name, clickable for login while logged out.
               if(AppSettings.getInstance().isActivated()) {
                  this.page.syncHelper.loadDataFile(AppSettings.getInstance().getActivatedName());
                  this.page.nameView.setText(AppSettings.getInstance().getActivatedName());
                  this.page.nameView.setClickable(false);
               } else {
                  this.page.nameView.setText("未登录");
                  this.page.nameView.setClickable(true);
                  this.page.nameView.setOnClickListener(new LoginOnLogoutListener(this));
               }
            } else if(msg.what == -1) {
               String content = msg.getData().getString("content");
               // Code -1 shows the text briefly as a long toast, without a dialog.
               Toast.makeText(this.page, content, Toast.LENGTH_LONG).show();
            } else if(msg.what == -2) {
               DialogHelper.showAlertDialog(this.page, "温馨提示：" + msg.getData().getString("content"), R.drawable.info_icon);
            } else if(msg.what == -3) {
               String content = msg.getData().getString("content");
               // Code -3 is shown in a notice dialog titled as a serious error.
               DialogHelper.showNoticeDialog(this.page, content, "严重错误");
            }
         } else {
            // Codes 0 and 4 end a load: they hide the progress bar and close the sync dialog if it
            // is still showing.
            this.page.progressBar.setVisibility(View.INVISIBLE);
            if(this.page.syncDialog != null && this.page.syncDialog.isShowing()) {
               this.page.syncDialog.dismiss();
            }

            this.page.phoneRecordCount = this.page.countPhoneRecords();
            if(AppSettings.getInstance().isActivated()) {
               this.page.syncHelper.loadDataFile(AppSettings.getInstance().getActivatedName());
               // Same colour rule as for code 3: the phone count is compared with the cloud count
               // to pick which figure is red.
               if(this.page.phoneRecordCount >= AppConfig.cloudContactCount) {
                  this.page.phoneCountView.setText("手机通讯录：" + this.page.phoneRecordCount + "条记录");
                  this.page.cloudCountView.setText(Html.fromHtml("云端通讯录：<font color=\"#ff0000\">" + AppConfig.cloudContactCount + "</font>条记录"));
               } else {
                  this.page.phoneCountView.setText(Html.fromHtml("手机通讯录：<font color=\"#ff0000\">" + this.page.phoneRecordCount + "</font>条记录"));
                  this.page.cloudCountView.setText("云端通讯录：" + AppConfig.cloudContactCount + "条记录");
               }
            } else {
               this.page.cloudCountView.setText(Html.fromHtml("云端通讯录：<font color=\"#1390d0\">未登录</font>"));
            }

            // The name view is refreshed after the counts; while logged out it becomes clickable
            // and opens login.
            if(AppSettings.getInstance().isActivated()) {
               this.page.syncHelper.loadDataFile(AppSettings.getInstance().getActivatedName());
               this.page.nameView.setText(AppSettings.getInstance().getActivatedName());
               this.page.nameView.setClickable(false);
            } else {
               this.page.nameView.setText("未登录");
               this.page.nameView.setClickable(true);
               this.page.nameView.setOnClickListener(new LoginIfLoggedOutListener(this));
            }
         }
      }

   }
}
