/*
 * Submits the phone reminder form of AddRemindPage. With an empty number it only shows a toast.
 * Otherwise it opens a cancelable progress dialog, looks up the pay id chosen in the spinner, and
 * queues an add-reminder request whose reply goes to handler4.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.model.KeyValue;
import dadi.aouu.util.AppConfig;

final class SaveRemindListener2 implements View.OnClickListener
{
  final AddRemindPage addRemindPage;

  SaveRemindListener2(AddRemindPage ar)
  {
    addRemindPage = ar;
  }

  public final void onClick(View v)
  {
    String number = addRemindPage.phoneEdit.getText().toString();
    String cardCode = addRemindPage.amountEdit.getText().toString();
    if (number.equals("") || (number.length() == 0)) {
      Toast.makeText(addRemindPage, "号码不能为空", Toast.LENGTH_SHORT).show();
    } else {
      addRemindPage.progressDialog = ProgressDialog.show(addRemindPage, "", "正在保存,请稍后...");
      addRemindPage.progressDialog.setCancelable(true);

      // selectedIndex comes from PageSpinnerListener and must lie within telecomPayList. Only the
      // entry's key is sent.
      String telecomPayId = ((KeyValue)RechargeInfo.instance.telecomPayList.get(addRemindPage.selectedIndex)).key;
      String content = XmlBuilder.buildAddTelecomReminder(telecomPayId, number, cardCode);
      DownloadManager.instance.addTask(AppConfig.sessionUrl, content, 
        addRemindPage.handler4, addRemindPage.pageIndex);
    }
  }
}
