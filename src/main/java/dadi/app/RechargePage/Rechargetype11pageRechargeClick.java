/*
 * Submits a recharge from the password dialog. It reads the entered password, shows a cancelable
 * progress dialog, and queues a submit request with the plan fields chosen earlier. The handler
 * closes the progress dialog when any reply arrives.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.util.AppConfig;

final class Rechargetype11pageRechargeClick implements View.OnClickListener {
    final Rechargetype11page owner;

    Rechargetype11pageRechargeClick(Rechargetype11page rechargetype11page) {
        owner = rechargetype11page;
    }

    @Override
    public final void onClick(View view)
    {
        // The field is looked up inside passwordDialog, not the activity, so the dialog must
        // already be shown.
        EditText passwordEdit = (EditText) owner.passwordDialog.findViewById(R.id.EditText01);
        String password = passwordEdit.getText().toString().trim();
        // The password is trimmed first, so input made only of spaces counts as empty. In that
        // case a toast appears and the password dialog stays open.
        if (!password.equals("")) {
            // The progress dialog is kept in owner.dialog so the handler can dismiss it when a
            // reply comes.
            owner.dialog = ProgressDialog.show(owner, "", "正在充值,请稍后...");
            owner.dialog.setCancelable(true);
            // planId, planName and planCode must have been filled in by a submit click before this
            // dialog was opened.
            String planId = owner.planId;
            String planName = owner.planName;
            String planCode = owner.planCode;
            String request = XmlBuilder.buildPsSubmit(password, planId, planName, "", planCode, "123456");
            // The request id is pageIndex + 4, and the password dialog is closed only after the
            // request is queued.
            DownloadManager.instance.addTask(AppConfig.sessionUrl, request, owner.callback, owner.pageIndex + 4);
            owner.passwordDialog.dismiss();
        } else {
            Toast.makeText(owner, "支付密码为空", Toast.LENGTH_SHORT).show();
        }
    }
}
