/*
 * Validates the vehicle form on Rechargetype4page and starts a traffic search. The trimmed plate,
 * engine and VIN values are kept in the page's p1 to p3 fields. The selected plate colour becomes
 * a one-letter code in p4. The values are copied into AppConfig and saved as a history record
 * under the product code. A cancelable progress dialog is shown, and the search request is queued
 * on DownloadManager.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;

final class RechargeSubmitListener implements View.OnClickListener
{
   final Rechargetype4page rechargePage;

   RechargeSubmitListener(final Rechargetype4page rechargetype4page)
   {
      super();
      this.rechargePage = rechargetype4page;
   }

   public final void onClick(View view)
   {
      // Trimming means a field of only spaces counts as empty.
      rechargePage.p1 = rechargePage.plateEdit.getText().toString().trim();
      rechargePage.p2 = rechargePage.engineEdit.getText().toString().trim();
      rechargePage.p3 = rechargePage.vinEdit.getText().toString().trim();
      // The checks run VIN first, then engine, then plate. A fully empty form reports only the VIN
      // message. A failed VIN or engine check focuses that field and toggles the soft keyboard.
      if(rechargePage.p3.equals(""))
      {
         Toast.makeText(rechargePage,"车牌识别码不能为空", Toast.LENGTH_SHORT).show();
         rechargePage.vinEdit.setFocusable(true);
         rechargePage.vinEdit.requestFocus();
         ((InputMethodManager)rechargePage.getSystemService("input_method")).toggleSoftInput(0,2);
      }
      else if(rechargePage.p2.equals(""))
      {
         Toast.makeText(rechargePage,"发动机号不能为空", Toast.LENGTH_SHORT).show();
         rechargePage.engineEdit.setFocusable(true);
         rechargePage.engineEdit.requestFocus();
         ((InputMethodManager)rechargePage.getSystemService("input_method")).toggleSoftInput(0,2);
      }
      else if(!rechargePage.p1.equals(""))
      {
         // Map the selected plate color to its request code
         if(rechargePage.colorNames[rechargePage.selectedColor].equals("车牌颜色蓝色"))
         {
            // Blue maps to "G", black to "B" and yellow to "R". Any other entry leaves p4 with
            // whatever it held before.
            rechargePage.p4 = "G";
         }
         else if(rechargePage.colorNames[rechargePage.selectedColor].equals("车牌颜色黑色"))
         {
            rechargePage.p4 = "B";
         }
         else if(rechargePage.colorNames[rechargePage.selectedColor].equals("车牌颜色黄色"))
         {
            rechargePage.p4 = "R";
         }
         AppConfig.historyId = rechargePage.productCode;
         Log.i("aouu", new StringBuilder("HistoryId::").append(rechargePage.productCode).toString());
         // The stored plate is upper-cased, so "ab123" becomes "粤AB123". The search request below
         // prefixes the prefix to p1 as typed.
         AppConfig.plateNumber = new StringBuilder("粤").append(rechargePage.p1.toUpperCase()).toString();
         // The saved record is plate, colour code, VIN and engine joined by spaces, for example
         // "AB123 G V1 E1". It is stored under AppConfig.historyId, which was just set to
         // productCode.
         String s = new StringBuilder(String.valueOf(rechargePage.p1)).append(" ").append(rechargePage.p4).append(" ").append(rechargePage.p3).append(" ").append(rechargePage.p2).toString();
         TelPrefs.instance.addRecord(AppConfig.historyId,s);
         rechargePage.dialog = ProgressDialog.show(rechargePage,"","正在查询,请稍后...");
         rechargePage.dialog.setCancelable(true);
         AppConfig.plateColor = rechargePage.p4;
         AppConfig.vinCode = rechargePage.p3;
         AppConfig.engineNumber = rechargePage.p2;
         String request = XmlBuilder.buildTrafficSearch(new StringBuilder("粤").append(rechargePage.p1).toString(),rechargePage.p4, rechargePage.p3, rechargePage.p2);
         // The task is tagged pageIndex + 1, and its result goes to the page's callback.
         DownloadManager.instance.addTask(AppConfig.sessionUrl, request, rechargePage.callback, rechargePage.pageIndex + 1);
      }
      else
      {
         Toast.makeText(rechargePage,"车牌号码为空", Toast.LENGTH_SHORT).show();
      }
   }
}
