/*
 * Reacts to result codes for a Rechargetype21page, closing any showing progress dialog first and
 * then branching on msg.what. Code 0 may show message1 and disable the first submit button, then
 * writes the pay amount and balance line. Code 1 shows the same notice with message2 and disables
 * the second submit button. Code 3 records the entered number in history and shows the balance
 * dialog, and code 4 clears the inputs and loaded flags after a submission. Codes -1, -2 and -3
 * show the Bundle's "content" text as a toast, an alert or a notice dialog. Code 2 and unknown
 * codes change nothing.
 */
package dadi.app.RechargePage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;
import dadi.aouu.uiitem.DialogHelper;

final class Recharge21MessageHandler extends Handler
{
	Recharge21MessageHandler(Rechargetype21page cvar)
	{
		super();
		owner = cvar;
	}
	
	final Rechargetype21page owner;

	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Despite its name, passwordDialog here holds the ProgressDialog created by the query and
        // pay-confirm listeners.
        if(owner.passwordDialog != null && owner.passwordDialog.isShowing())
			owner.passwordDialog.dismiss();
    
        if(msg.what == 0) {
			
			// Unlike code 1, code 0 goes on to refresh the amount line even when the notice is
			// shown.
			if(!owner.message1.equals("")) {
				owner.errorText.setVisibility(View.VISIBLE);
				owner.errorText.setText("注："+owner.message1);
		                owner.submitButton.setBackgroundResource(R.drawable.submitbuttonpress);
		                owner.submitButton.setClickable(false);
				
			}
			 // No amount shows a pay amount of 0; otherwise it is amount times pendingCode, e.g. 50 at
			 // rate 0.98 shows 49.0.
			 if(owner.coinCode == null || owner.coinCode.equals("")){
				 Spanned text = Html.fromHtml("(支付金额：<b><font color=\"#f24c2c\">0</font>元</b>，帐户余额：<b><font color=\"#f24c2c\">"+AppConfig.balance+"</font>元)</b>");
				
				 owner.jinerText.setText(text);
			 }else{
					// Both strings are parsed with Float.valueOf, so a non-numeric coinCode or
					// pendingCode throws NumberFormatException here.
					float totalFeile = Float.valueOf(owner.coinCode).floatValue();
					float paysalt = Float .valueOf(owner.pendingCode).floatValue();
					
					float value = (totalFeile*paysalt);
					
					Spanned text = Html.fromHtml("(支付金额：<b><font color=\"#f24c2c\">"+value+"</font>元</b>，帐户余额：<b><font color=\"#f24c2c\">"+AppConfig.balance+"</font>元)</b>");
				    
					owner.jinerText.setText(text);
			 }
			    
					
	    }else {
	    	
	         if((msg.what == 1)) {
	        	 if(!owner.message2.equals("")) {
						owner.errorText.setVisibility(View.VISIBLE);
						owner.errorText.setText("注："+owner.message2);
					    owner.submitButton2.setBackgroundResource(R.drawable.submitbuttonpress);
					    owner.submitButton2.setClickable(false);
					}
	         }else {
	        	 if((msg.what == 2)) {
		        	
		         }else {
						if (msg.what == 3) {
							AppConfig.historyId = owner.productCode;
						     Log.i("aouu", (new StringBuilder("HistoryId::")).append(owner.productCode).toString());
						     // The label is the entered number followed by a space and the
						     // provider name at providerIndex.
						     TelPrefs.instance.addRecord(AppConfig.historyId, (new StringBuilder(String.valueOf(owner.coinName))).append(" ").append(owner.providerNames[owner.providerIndex]).toString());
						     owner.showBalanceDialog(owner.amount);
						}
				      else {
			          if (msg.what == 4){
			        	  owner.phoneEdit.setText("");
			        	  owner.amountEdit.setText("");
			        	  // Clearing these flags marks account and record data as not loaded after
			        	  // the recharge.
			        	  AppConfig.myAccountLoaded = false;
			        	  AppConfig.recordLoaded = false;
			        	  
			        	  Toast.makeText(owner, "充值已提交", Toast.LENGTH_SHORT).show();
			        	  return;
			      	}
			      	if (msg.what == -1) {
			      		Bundle data = msg.getData();
			              String content = data.getString("content");
			      		Toast.makeText(owner, content, Toast.LENGTH_LONG).show();
			      		return;
			      	}
			      	
			      	if (msg.what == -2) {
			  			Bundle data = msg.getData();
			              String content = data.getString("content");
			              DialogHelper.showAlertDialog(owner, "温馨提示："+content,R.drawable.info_icon);
			      		return;
			      	}
			      
			      	if (msg.what == -3) {
		        		Bundle data = msg.getData();
		                String content = data.getString("content");
		                DialogHelper.showNoticeDialog(owner,content,"严重错误");
		        		return;
		        	}
			      
		      }
		      
		   }
	         return;
	      }
	   }
	}
}
