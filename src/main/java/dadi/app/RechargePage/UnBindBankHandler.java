/*
 * Reacts to request results for UnBindBank by msg.what. Codes 0 to 4 do nothing, while -1, -2 and
 * -3 show the bundle's "content" string as a long toast, a prefixed info alert, or a notice
 * dialog. Unlike BindBankHandler, it dismisses no progress dialog first.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class UnBindBankHandler extends Handler
{
  final UnBindBank unBindBank;

  UnBindBankHandler(UnBindBank ub)
  {
    unBindBank = ub;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if ((msg.what == 0) || (msg.what == 1) || (msg.what == 2) || (msg.what == 3) || (msg.what == 4));
    else if (msg.what == -1) {
      String str = msg.getData().getString("content");
      Toast.makeText(unBindBank, str, Toast.LENGTH_LONG).show();
    } else if (msg.what == -2)
    {
      String str = "温馨提示：" + msg.getData().getString("content");
      DialogHelper.showAlertDialog(unBindBank, str, 
        R.drawable.info_icon);
    } else if (msg.what == -3) {
      String str = msg.getData().getString("content");
      DialogHelper.showNoticeDialog(unBindBank, str, 
        "严重错误");
    }
  }
}
