/*
 * Reacts to messages about adding a reminder on AddRemindPage. Every message first dismisses the
 * page's progress dialog, if it is showing, and then branches on its code. Code 0 saves the
 * entered phone number with the selected name and clears the phone and amount fields. Code 1
 * clears the plate, engine and VIN fields. Codes -1, -2 and -3 show the bundle's "content" string
 * as a toast, an alert dialog or a notice dialog.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.TelPrefs;
import dadi.aouu.uiitem.DialogHelper;

final class AddRemindHandler extends Handler {

    final AddRemindPage addRemindPage;

    AddRemindHandler(AddRemindPage addRemindPage1) {
        super();
        addRemindPage = addRemindPage1;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // This runs before the branch on the code, so a result or an error always ends the waiting
        // state.
        if (addRemindPage.progressDialog != null && addRemindPage.progressDialog.isShowing()) {
            addRemindPage.progressDialog.dismiss();
        }

        if (message.what == 0) {
            try {
                // The record is the phone text, a space and the name at selectedIndex, for example
                // "12345 Home", and is stored under RechargeInfo.telecomId. A failure is only
                // printed, and the form is cleared anyway.
                TelPrefs.instance.addRecord(RechargeInfo.telecomId, (new StringBuilder(String.valueOf(addRemindPage.phoneEdit.getText().toString()))).append(" ").append(addRemindPage.phoneNames[addRemindPage.selectedIndex]).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            addRemindPage.phoneEdit.setText("");
            addRemindPage.amountEdit.setText("");
            Toast.makeText(addRemindPage, "号码已经添加！", Toast.LENGTH_LONG).show();
        } else if (message.what == 1) {
            addRemindPage.plateEdit.setText("");
            addRemindPage.engineEdit.setText("");
            addRemindPage.vinEdit.setText("");
            Toast.makeText(addRemindPage, "已经添加！", Toast.LENGTH_LONG).show();
        } else if (message.what != 2 && message.what != 3 && message.what != 4) {
            if (message.what == -1) {
                String content = message.getData().getString("content");
                Toast.makeText(addRemindPage, content, Toast.LENGTH_LONG).show();
            } else if (message.what == -2) {
                String content = message.getData().getString("content");
                DialogHelper.showAlertDialog(addRemindPage, "温馨提示：" + content, R.drawable.info_icon);
            } else if (message.what == -3) {
                String content = message.getData().getString("content");
                DialogHelper.showNoticeDialog(addRemindPage, content, "严重错误");
            }
        }
    }
}
