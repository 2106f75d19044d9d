/*
 * Starts the pay step on TrafficSearch. With nothing checked it shows a toast; otherwise it builds
 * a prompt from the global plate and actualPayment and opens the password dialog.
 */
package dadi.app.RechargePage;

import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;

final class PayClickListener2 implements View.OnClickListener
{
  final TrafficSearch trafficSearch;

  PayClickListener2(TrafficSearch ts)
  {
    trafficSearch = ts;
  }

  public final void onClick(View v)
  {
    // totalAmount sums principal plus late fee of checked rows only, so 0 means nothing is checked
    // or the checked rows add to zero.
    if (trafficSearch.adapter.totalAmount() == 0) {
      Toast.makeText(trafficSearch, "没有选中违章记录", Toast.LENGTH_SHORT).show();
    } else {
      int i = trafficSearch.adapter.totalAmount();
      String str = "为车牌：" + AppConfig.plateNumber + 
        " 缴违章费用:" + trafficSearch.actualPayment + 
        "元。请输入支付密码,确认缴费？";
      trafficSearch.showPasswordDialog(str);
    }
  }
}
