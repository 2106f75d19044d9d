/*
 * Runs on the handler's looper and updates RechargeInfo from result codes. Code 0 shows the loaded
 * view, codes 1 and 2 rebuild it, and negative codes report errors.
 */
package dadi.app.RechargePage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppSettings;
import dadi.aouu.uiitem.DialogHelper;

final class RechargeInfoHandler extends Handler {
    final RechargeInfo owner;

    RechargeInfoHandler(RechargeInfo rechargeInfo) {
        owner = rechargeInfo;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Code 0 hides the wait layout, shows the info layout, and writes the activated name into
        // this page and PaymentPage.instance. PaymentPage.instance must therefore be non-null
        // here. refreshView runs after the name is set.
        if (message.what == 0) {
            owner.waitLayout.setVisibility(View.GONE);
            owner.infoLayout.setVisibility(View.VISIBLE);
            String name = AppSettings.instance.getActivatedName();
            owner.nameText.setText(name);
            String paymentName = AppSettings.instance.getActivatedName();
            PaymentPage.instance.nameText.setText(paymentName);
            owner.refreshView();
        } else if (message.what == 1) {
            // Codes 1 and 2 are handled the same way.
            owner.initView();
        } else if (message.what == 2) {
            owner.initView();
        } else if (message.what != 3) {
            if (message.what != 4) {
                if (message.what == -1) {
                    // Code -1 shows the bundle's "content" string as a long toast. Code -3 shows
                    // the same key in a notice dialog.
                    String content = message.getData().getString("content");
                    Toast.makeText(owner, content, Toast.LENGTH_LONG).show();
                } else if (message.what != -2) {
                    if (message.what == -3) {
                        String content = message.getData().getString("content");
                        DialogHelper.showNoticeDialog(owner, content, "严重错误");
                    }
                }
            }
        }
    }
}
