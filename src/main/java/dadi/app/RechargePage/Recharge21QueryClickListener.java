/*
 * Balance query handler: with a non-empty number it shows a cancelable progress dialog and takes
 * the selected provider's keyword as productId. It then queues a balance request on
 * DownloadManager tagged pageIndex + 3, and the reply arrives via owner.listener.
 */
package dadi.app.RechargePage;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;

final class Recharge21QueryClickListener
	implements View.OnClickListener
{
	final Rechargetype21page owner;

	Recharge21QueryClickListener(Rechargetype21page cvar)
	{
		owner = cvar;
		
	}

	public final void onClick(View view)
	{
		owner.coinName = owner.phoneEdit.getText().toString().trim();
        
	         if(!owner.coinName.equals("")) {
	        	owner.passwordDialog = ProgressDialog.show(owner, "", "正在查询,请稍后...");
	         	owner.passwordDialog.setCancelable(true);
	        	// providerIndex comes from the spinner listeners; an index beyond the first
	        	// group's items throws.
	        	owner.productId = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(owner.providerIndex).keyword;
	            
	             String fetchXml = XmlBuilder.buildTelecomBalance(owner.productId, owner.coinName);
	             DownloadManager.instance.addTask(AppConfig.sessionUrl, fetchXml, owner.listener, owner.pageIndex + 3);
	             
	         }else {
	            Toast.makeText(owner, "电信号码为空", Toast.LENGTH_SHORT).show();
	         }

	}
}
