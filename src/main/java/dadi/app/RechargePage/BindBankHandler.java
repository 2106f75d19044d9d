/*
 * Reacts on the handler's thread to request results for a BindBank screen, keyed by msg.what. It
 * first closes the screen's progress dialog if one is showing. Code 0 then shows a short toast and
 * codes 1 to 4 add nothing. Codes -1, -2 and -3 show the bundle's "content" string as a long
 * toast, an info alert with a prefix, or a notice dialog.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class BindBankHandler extends Handler
{
  final BindBank bindBank;

  BindBankHandler(BindBank bb)
  {
    bindBank = bb;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // Checking both null and isShowing lets a result arrive when no dialog was opened or it was
    // already cancelled. Any code not listed below only gets this dismissal.
    if ((bindBank.progressDialog != null) && (bindBank.progressDialog.isShowing())) {
      bindBank.progressDialog.dismiss();
    }
    if (msg.what == 0) {
      Toast.makeText(bindBank, "充值已提交", Toast.LENGTH_SHORT).show();
    } else if ((msg.what == 1) || (msg.what == 2) || (msg.what == 3) || (msg.what == 4));
    else if (msg.what == -1) {
      String str = msg.getData().getString("content");
      Toast.makeText(bindBank, str, Toast.LENGTH_LONG).show();
    } else if (msg.what == -2)
    {
      String str = "温馨提示：" + msg.getData().getString("content");
      DialogHelper.showAlertDialog(bindBank, str, 
        R.drawable.info_icon);
    } else if (msg.what == -3) {
      String str = msg.getData().getString("content");
      DialogHelper.showNoticeDialog(bindBank, str, 
        "严重错误");
    }
  }
}
