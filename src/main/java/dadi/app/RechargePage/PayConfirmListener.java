/*
 * Confirms a traffic fine payment from the TrafficSearch password dialog. A password that is blank
 * after trimming only shows a toast. Otherwise the listener opens a cancelable progress dialog and
 * queues an order request with DownloadManager, whose reply goes to trafficSearch.callback. It
 * then closes the password dialog.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class PayConfirmListener implements View.OnClickListener
{
  final TrafficSearch trafficSearch;

  PayConfirmListener(TrafficSearch ts)
  {
    trafficSearch = ts;
  }

    public final void onClick(View v)
    {
        EditText editText = (EditText)trafficSearch.passwordDialog.findViewById(R.id.EditText01);
        String password = editText.getText().toString().trim();
        if (password.equals("")) {
            Toast.makeText(trafficSearch, "密码为空", Toast.LENGTH_SHORT).show();
        } else {
            // Stored on TrafficSearch because SearchResultHandler dismisses this same field when a
            // result arrives.
            trafficSearch.progressDialog = ProgressDialog.show(trafficSearch, "", 
                    "正在缴费,请稍后...");
            trafficSearch.progressDialog.setCancelable(true);
            
            // The checked ids are joined with commas, e.g. rows 7 and 9 checked give "7,9".
            String ids = trafficSearch.adapter.checkedIds();
            int fine = trafficSearch.adapter.totalAmount();
            String orderXml = XmlBuilder.buildTrafficOrder(password, 
                    AppConfig.plateNumber, 
                    trafficSearch.actualPayment + "", ids);
                DownloadManager.instance.addTask(AppConfig.sessionUrl, orderXml, 
                trafficSearch.callback, trafficSearch.pageIndex);
            
            // The password is read from the EditText before this dismissal.
            trafficSearch.passwordDialog.dismiss();
        }
    }
 
}
