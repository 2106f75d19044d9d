/*
 * Pay button handler of a Rechargetype21page: it validates the entered number and amount, then
 * copies the selected provider's id, text and rate onto the page. It computes the pay amount,
 * opens the password dialog and saves the number with the provider name in history. The actual
 * submission happens later in Recharge21PayConfirmListener.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

final class Recharge21PayClickListener
	implements View.OnClickListener
{
	final Rechargetype21page owner;

	Recharge21PayClickListener(Rechargetype21page cvar)
	{
		owner = cvar;
	}

	public final void onClick(View view)
	{
		owner.coinName = owner.phoneEdit.getText().toString().trim();
	     owner.coinCode = owner.amountEdit.getText().toString().trim();
	     
	      if(!owner.coinName.equals("")) {
	    	  // An empty amount or "0" is refused, but "0.0" or "00" passes this check and reaches
	    	  // the parse below.
	    	  if( !owner.coinCode.equals("") && !owner.coinCode.equals(null) && !owner.coinCode.equals("0")) {
	    		  owner.productId = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(owner.providerIndex).keyword;
	              owner.pendingText = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(owner.providerIndex).url;
	              owner.pendingCode = AppConfig.noticeItems.get(AppConfig.albumIndex).songs.get(0).items.get(owner.providerIndex).source;
	              float totalFeile;
	              try {
	                  // Only this parse is guarded; a bad amount shows a toast and stops before
	                  // any state beyond productId, pendingText and pendingCode changes.
	                  totalFeile = Float.valueOf(owner.coinCode).floatValue();
	              } catch (NumberFormatException e) {
	                  Toast.makeText(owner, "充值金额无效", Toast.LENGTH_SHORT).show();
	                  return;
	              }
	              float paysalt = Float .valueOf(owner.pendingCode).floatValue();
	              // The pay amount is the amount times the rate; for example, 100 at rate 0.5
	              // gives 50.0, passed on as that float's String form.
	              float value = (totalFeile*paysalt); 
	              
	              String getpayAmount = String.valueOf(value);
	              
	              owner.showPasswordDialog(owner.productId, getpayAmount, owner.coinName, owner.pendingText, owner.coinCode);
	              AppConfig.historyId = owner.productCode;
	              Log.i("aouu", (new StringBuilder("HistoryId::")).append(owner.productCode).toString());
	              TelPrefs.instance.addRecord(AppConfig.historyId, (new StringBuilder(String.valueOf(owner.coinName))).append(" ").append(owner.providerNames[owner.providerIndex]).toString());
	              
	    	  }else {
	    		  Toast.makeText(owner,"充值金额为空",Toast.LENGTH_SHORT).show();
	    	  }
	    	  
	      }else {
	    	  Toast.makeText(owner, "电信号码为空", Toast.LENGTH_SHORT).show();
	      }
	}
}
