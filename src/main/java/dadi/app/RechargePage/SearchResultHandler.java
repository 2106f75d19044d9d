/*
 * Reacts on the handler's thread to request results for TrafficSearch. It first closes any showing
 * progress dialog, such as the one PayConfirmListener opens, then branches on msg.what. Codes 0
 * and 2 show short toasts and codes 1 and 3 add nothing. Codes -1, -2 and -3 show the bundle's
 * "content" as a long toast, a prefixed info alert, or a notice dialog.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class SearchResultHandler extends Handler
{
  final TrafficSearch trafficSearch;

  SearchResultHandler(TrafficSearch ts)
  {
    trafficSearch = ts;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if ((trafficSearch.progressDialog != null) && (trafficSearch.progressDialog.isShowing())) {
      trafficSearch.progressDialog.dismiss();
    }
    if (msg.what == 0) {
      Toast.makeText(trafficSearch, "缴费成功", Toast.LENGTH_SHORT).show();
    } else if (msg.what == 1)
    {
    }
    else if (msg.what == 2)
    {
      // The literal 0 here equals Toast.LENGTH_SHORT.
      Toast.makeText(trafficSearch, 
        "添加交通违章自动提醒服务成功", 0).show();
    }
    else if (msg.what == 3)
    {
    } else if (msg.what == -1) {
      String str = msg.getData().getString("content");
      Toast.makeText(trafficSearch, str, Toast.LENGTH_LONG).show();
    } else if (msg.what == -2)
    {
      String str = "温馨提示：" + msg.getData().getString("content");
      DialogHelper.showAlertDialog(trafficSearch, str, 
        R.drawable.info_icon);
    } else if (msg.what == -3) {
      String str = msg.getData().getString("content");
      DialogHelper.showNoticeDialog(trafficSearch, str, 
        "严重错误");
    }
  }
}
