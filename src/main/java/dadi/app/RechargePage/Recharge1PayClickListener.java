/*
 * Confirm handler of the password dialog: with a non-empty password it shows a cancelable progress
 * dialog and builds the submit XML from the page's selected product, payer and amount. It then
 * queues that XML on DownloadManager and closes the dialog. Results come back through
 * owner.responseListener.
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

final class Recharge1PayClickListener
	implements View.OnClickListener
{
	final Rechargetype1page owner;

	Recharge1PayClickListener(Rechargetype1page cvar)
	{
		owner = cvar;
	}

	public final void onClick(View view)
	{
		  String pass = ((EditText)owner.passwordDialog.findViewById(R.id.EditText01)).getText().toString().trim();
        
          if(!pass.equals("")) {
          	owner.progressDialog = ProgressDialog.show(owner, "", "正在充值,请稍后...");
          	owner.progressDialog.setCancelable(true);
            String xmlStr = XmlBuilder.buildPsSubmit(pass, owner.selectedId, owner.payerName, "", owner.selectedAmount, "123456");
            // The last argument, pageIndex + 4, tags this request apart from the page's other
            // requests.
            DownloadManager.instance.addTask(AppConfig.sessionUrl, xmlStr, owner.responseListener, owner.pageIndex + 4);
            owner.passwordDialog.dismiss();
            return;
          }
         Toast.makeText(owner, "支付密码为空", Toast.LENGTH_SHORT).show();
        return;
	}
}
