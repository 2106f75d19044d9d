/*
 * Handles result codes for Rechargetype11page. It first closes any progress dialog that is
 * showing, then shows plan notes, confirms a submitted recharge, or reports errors.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class Rechargetype11pageHandler extends Handler {
    final Rechargetype11page owner;

    Rechargetype11pageHandler(Rechargetype11page rechargetype11page) {
        owner = rechargetype11page;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        String text;
        // The progress dialog is closed for every code, so an error reply also removes the spinner
        // opened by the recharge click.
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }

        // Codes 0 and 1 read message and message2 respectively. A non-empty text appears as a
        // note, and the submit button is switched to its pressed background and made unclickable.
        // An empty text leaves the button unchanged. A null text throws on equals.
        if (message.what == 0) {
            if (!owner.message.equals("")) {
                owner.errorText.setVisibility(View.VISIBLE);
                text = owner.message;
                owner.errorText.setText("注：" + text);
                owner.submitButton.setBackgroundResource(R.drawable.submitbuttonpress);
                owner.submitButton.setClickable(false);
            }
        } else if (message.what == 1) {
            if (!owner.message2.equals("")) {
                owner.errorText.setVisibility(View.VISIBLE);
                text = owner.message2;
                owner.errorText.setText("注：" + text);
                owner.submitButton.setBackgroundResource(R.drawable.submitbuttonpress);
                owner.submitButton.setClickable(false);
            }
        } else if (message.what == 4) {
            owner.phoneEdit.setText("");
            AppConfig.myAccountLoaded = false;
            AppConfig.recordLoaded = false;
            Toast.makeText(owner, "充值已提交", Toast.LENGTH_SHORT).show();
        } else if (message.what != 3) {
            // For -1, -2 and -3, the bundle's "content" string is shown as a long toast, an alert
            // with the info icon, and a notice dialog respectively.
            if (message.what == -1) {
                text = message.getData().getString("content");
                Toast.makeText(owner, text, Toast.LENGTH_LONG).show();
            } else if (message.what == -2) {
                text = message.getData().getString("content");
                DialogHelper.showAlertDialog(owner, "温馨提示：" + text, R.drawable.info_icon);
            } else if (message.what == -3) {
                text = message.getData().getString("content");
                DialogHelper.showNoticeDialog(owner, text, "严重错误");
            }
        }
    }
}
