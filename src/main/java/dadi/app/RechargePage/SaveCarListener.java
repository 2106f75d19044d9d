/*
 * Validates and submits the vehicle form of AddRemindPage. It copies the trimmed field texts into
 * the page's pending fields and stops at the first empty one with a toast. It then maps the chosen
 * plate colour to a code, stores the global plate and records the car in TelPrefs history. Last,
 * it queues an add-reminder request whose reply goes to handler4.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

final class SaveCarListener implements View.OnClickListener
{
  final AddRemindPage addRemindPage;

  SaveCarListener(AddRemindPage ar)
  {
    addRemindPage = ar;
  }

  public final void onClick(View v)
  {
    addRemindPage.pendingPlate = addRemindPage.plateEdit.getText().toString().trim();
    addRemindPage.pendingEngine = addRemindPage.engineEdit.getText().toString().trim();
    // pendingPhone receives the vinEdit text; that value is what the third empty check, the
    // history record and the request use.
    addRemindPage.pendingPhone = addRemindPage.vinEdit.getText().toString().trim();
    if (addRemindPage.pendingPlate.equals("")) {
      Toast.makeText(addRemindPage, "车牌号码为空", Toast.LENGTH_SHORT).show();
    }
    else if (addRemindPage.pendingEngine.equals("")) {
      Toast.makeText(addRemindPage, "发动机号码为空", Toast.LENGTH_SHORT).show();
    }
    else if (addRemindPage.pendingPhone.equals("")) {
      Toast.makeText(addRemindPage, "车辆识别码为空", Toast.LENGTH_SHORT).show();
    }
    else {
      // Plate colour is sent as a one-letter code
      if (addRemindPage.plateColors[addRemindPage.selectedColorIndex].equals("车牌颜色蓝色"))
        addRemindPage.pendingRegion = "G";
      else if (addRemindPage.plateColors[addRemindPage.selectedColorIndex].equals("车牌颜色黑色"))
        addRemindPage.pendingRegion = "B";
      else if (addRemindPage.plateColors[addRemindPage.selectedColorIndex].equals("车牌颜色黄色"))
        addRemindPage.pendingRegion = "R";
      // A colour label outside the three above leaves pendingRegion at its previous value. The prefix
      // is added here and in carNum, but only this global is upper-cased; the request uses the
      // plate as typed.
      AppConfig.plateNumber = "粤" + addRemindPage.pendingPlate.toUpperCase();
      // The four values are joined with single spaces, e.g. plate A12345, code G, VIN V1 and
      // engine E1 give "A12345 G V1 E1".
      String carInfo = addRemindPage.pendingPlate + " " + addRemindPage.pendingRegion + " " + addRemindPage.pendingPhone + " " + addRemindPage.pendingEngine;
      // Filed under AppConfig.historyId, which holds whichever id was last written to that global.
      TelPrefs.instance.addRecord(AppConfig.historyId, carInfo);
      addRemindPage.progressDialog = ProgressDialog.show(addRemindPage, "", 
        "正在保存,请稍后...");
      addRemindPage.progressDialog.setCancelable(true);
      String carNum = "粤" + addRemindPage.pendingPlate;
      String requestString = XmlBuilder.buildAddTrafficReminder(carNum, addRemindPage.pendingRegion, addRemindPage.pendingPhone, addRemindPage.pendingEngine);
      // Passes pageIndex + 1, while SaveRemindListener2 passes pageIndex to the same handler4, so
      // the two saves are queued with different index values.
      DownloadManager.instance.addTask(AppConfig.sessionUrl, requestString, addRemindPage.handler4, addRemindPage.pageIndex + 1);
    }
  }
}
