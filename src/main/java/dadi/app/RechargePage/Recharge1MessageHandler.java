/*
 * Reacts to result codes for a Rechargetype1page: it first closes any showing progress dialog,
 * then branches on msg.what. Code 0 shows the page's message as a notice and disables the submit
 * button when that message is non-empty. Code 4 clears the phone field and the loaded flags after
 * a submission. Codes -1, -2 and -3 show the Bundle's "content" text as a toast, an alert or a
 * notice dialog.
 */
package dadi.app.RechargePage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.uiitem.DialogHelper;

final class Recharge1MessageHandler extends Handler
{
	Recharge1MessageHandler(Rechargetype1page cvar)
	{
		super();
		owner = cvar;
	}
	
	final Rechargetype1page owner;

	public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed for every message, so a result with any code ends the spinner shown by
        // Recharge1PayClickListener.
        if(owner.progressDialog != null && owner.progressDialog.isShowing())
			owner.progressDialog.dismiss();
    
        if(msg.what == 0) {
						
			if(!owner.message.equals("")) {
				owner.errorText.setVisibility(View.VISIBLE);
				owner.errorText.setText("注："+owner.message);
		                owner.submitButton.setBackgroundResource(R.drawable.submitbuttonpress);
		                owner.submitButton.setClickable(false);
				return;
			}
			
	    }else {
	         // Codes 1 to 3 are accepted but change nothing here.
	         if((msg.what == 1) || (msg.what == 2) || (msg.what == 3)) {
	            	
	         }else {
	          if (msg.what == 4){
	        	 	// Clearing these flags marks account and record data as not loaded after the
	        	 	// recharge.
	        	 	AppConfig.myAccountLoaded = false;
	        	    AppConfig.recordLoaded = false;
	        	    owner.phoneEdit.setText("");
	        	  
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
	                DialogHelper.showAlertDialog(owner,"温馨提示："+content,R.drawable.info_icon);
	        		return;
	        	}
	        	if (msg.what == -3) {
	        		Bundle data = msg.getData();
	                String content = data.getString("content");
	                DialogHelper.showNoticeDialog(owner,content,"严重错误");
	        		return;
	        	}
	        }
	        
	        return;
	    }
	}
}
