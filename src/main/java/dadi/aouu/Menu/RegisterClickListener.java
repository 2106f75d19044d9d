/*
 * Checks the registration form on click. If the user name and password lengths pass, it shows a
 * cancelable progress dialog and queues a registration request with DownloadManager, and the
 * result goes to page.listener. The three field values are trimmed and stored on the page first,
 * so RegisterHandler can reuse userName and password for the login that follows. On screens
 * narrower than 400, errors appear as a Toast; on wider screens they appear as an inline field
 * error.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class RegisterClickListener implements View.OnClickListener {

    final RegisterPage page;

    RegisterClickListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {

    	// Because the values are trimmed, a name made only of spaces counts as empty and gets the
    	// empty-name message.
    	page.mobile = page.realNameField.getText().toString().trim();
    	page.password = page.passwordField.getText().toString().trim();
    	page.userName = page.userNameField.getText().toString().trim();
    	
    	// page.userName must be 4 to 15 characters. It is checked first, so when both values fail
    	// only its error appears.
    	if (page.userName.length() > 3 && page.userName.length() < 16) {
	        // page.password must be 6 to 15 characters. For example, 5 characters gives the
	        // too-short message and 16 the too-long one.
	        if (page.password.length() > 5 && page.password.length() < 16) {
	            page.progressDialog = ProgressDialog.show(page, "", "正在创建新帐号");
	            page.progressDialog.setCancelable(true);
	            String request = XmlBuilder.buildRegister(page.userName, page.password, page.mobile, "123456");
	            // The request is tagged with page.pageIndex. RegisterHandler sends the follow-up
	            // login under pageIndex + 1.
	            DownloadManager.instance.addTask(AppConfig.sessionUrl, request, page.listener, page.pageIndex);
	        }
	        else {
	             // The password lengths that reach this branch are 0 to 5 and 16 or more. Zero is
	             // tested first so an empty field gets its own message instead of too-short.
	             if (page.password.length() == 0)  {
	            	  // The same screenWidth test picks Toast or setError in every error branch
	            	  // below. For example, a width of 399 gives a Toast and 400 gives the inline
	            	  // error.
	            	  if (page.screenWidth < 400) {
	            		  Toast.makeText(page, "请输入密码", Toast.LENGTH_LONG).show();
	            	  }
	            	  else {
	            		  page.passwordField.setError("请输入密码");
	            	  }
	             } else if (page.password.length() > 15) {
	            	  if (page.screenWidth < 400) {
	            		  Toast.makeText(page, "您填写的密码过长", Toast.LENGTH_LONG).show();
	            	  }
	            	  else {
	            		  page.passwordField.setError("您填写的密码过长");
	            	  }
	              } else {
	            	  if (page.screenWidth < 400) {
	            		  Toast.makeText(page, "您填写的密码过短", Toast.LENGTH_LONG).show();
	            	  }
	            	  else {
	            		  page.passwordField.setError("您填写的密码过短");
	            	  }
	              }
	        }
    	} else {
    		// Reached for user names of 0 to 3 characters or more than 15. For example, 2
    		// characters gives the too-short message and 0 gives the empty one.
    		if (page.userName.length() == 0)
            {
                if (page.screenWidth < 400) {
                	Toast.makeText(page, "用户名不能为空", Toast.LENGTH_LONG).show();
                }
                else {
                	page.userNameField.setError("用户名不能为空");
                }
            } else if (page.userName.length() > 15) {

                if (page.screenWidth < 400) {
                	 Toast.makeText(page, "您填写的用户名过长", Toast.LENGTH_LONG).show();
                }
                else {
                	page.userNameField.setError("您填写的用户名过长");
                }
            }
            else {
                if (page.screenWidth < 400) {
                	  Toast.makeText(page, "用户名过短", Toast.LENGTH_LONG).show();
                }
                else {
                	page.userNameField.setError("用户名过短");
                }
            }
    	
    	}
    }
}
