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
    // The three fields are trimmed and checked in this order. The first empty one shows its toast
    // and stops the save.
    addRemindPage.carNumber = addRemindPage.plateEdit.getText().toString().trim();
    addRemindPage.areaCode = addRemindPage.engineEdit.getText().toString().trim();
    addRemindPage.radionCode = addRemindPage.vinEdit.getText().toString().trim();
    if (addRemindPage.carNumber.equals("")) {
      Toast.makeText(addRemindPage, "车牌号码为空", 0).show();
    }
    else if (addRemindPage.areaCode.equals("")) {
      Toast.makeText(addRemindPage, "发动机号码为空", 0).show();
    }
    else if (addRemindPage.radionCode.equals("")) {
      Toast.makeText(addRemindPage, "车辆识别码为空", 0).show();
    }
    else {
      // Plate colour is sent as a one-letter code
      if (addRemindPage.plateColors[addRemindPage.lastIndex].equals("车牌颜色蓝色"))
        addRemindPage.carColor = "G";
      else if (addRemindPage.plateColors[addRemindPage.lastIndex].equals("车牌颜色黑色"))
        addRemindPage.carColor = "B";
      else if (addRemindPage.plateColors[addRemindPage.lastIndex].equals("车牌颜色黄色"))
        addRemindPage.carColor = "R";
      // A colour label outside the three above leaves carColor at its previous value. The prefix
      // is added here and in carNum, but only this global is upper-cased; the request uses the
      // plate as typed.
      AppConfig.plateNumber = "粤" + addRemindPage.carNumber.toUpperCase();
      String carInfo = addRemindPage.carNumber + " " + addRemindPage.carColor + " " + addRemindPage.radionCode + " " + addRemindPage.areaCode;
      // The record is stored locally before the request, so it stays even if the save fails.
      TelPrefs.instance.addRecord(AppConfig.recordKey, carInfo);
      addRemindPage.progressDialog = ProgressDialog.show(addRemindPage, "", 
        "正在保存,请稍后...");
      addRemindPage.progressDialog.setCancelable(true);
      String carNum = "粤" + addRemindPage.carNumber;
      String requestString = XmlBuilder.buildAddTrafficReminder(carNum, addRemindPage.carColor, addRemindPage.radionCode, addRemindPage.areaCode);
      // The task tag is pageIndex + 1, apart from the pageIndex used by SaveRemindListener2.
      DownloadManager.instance.addTask(AppConfig.serverUrl, requestString, addRemindPage.handler4, addRemindPage.pageIndex + 1);
    }
  }
}
