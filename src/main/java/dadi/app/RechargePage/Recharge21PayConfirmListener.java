/*
 * Confirm handler of the password dialog on a Rechargetype21page. A non-empty password shows a
 * cancelable progress dialog and builds submit XML from productId, coinName, passwordHint and the
 * raw amount coinCode. It then queues that XML on DownloadManager and closes the dialog; an empty
 * password only shows a toast.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;

final class Recharge21PayConfirmListener
	implements View.OnClickListener
{
	final Rechargetype21page owner;

	Recharge21PayConfirmListener(Rechargetype21page cvar)
	{
		owner = cvar;
	}

	public final void onClick(View view)
	{
		  String pass = ((EditText)owner.editorDialog.findViewById(R.id.EditText01)).getText().toString().trim();
        
          if(!pass.equals("")) {
          	owner.passwordDialog = ProgressDialog.show(owner, "", "正在充值,请稍后...");
          	owner.passwordDialog.setCancelable(true);
            // The entered amount coinCode is sent, not the rate-adjusted pay amount shown in the
            // dialog.
            String xmlStr = XmlBuilder.buildPsSubmit(pass, owner.productId, owner.coinName, owner.passwordHint, owner.coinCode, "123456");
            DownloadManager.instance.addTask(AppConfig.sessionUrl, xmlStr, owner.listener, owner.pageIndex + 4);
            owner.editorDialog.dismiss();
            return;
          }
         Toast.makeText(owner, "支付密码为空", Toast.LENGTH_SHORT).show();
        return;
	}
}
