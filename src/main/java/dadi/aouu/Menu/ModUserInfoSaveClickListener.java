/*
 * Validates and submits the value typed into the owner's input dialog. The value is stored on the
 * owner as pendingInput and checked as a QQ number or an email, depending on the account field's
 * tag. When a pay password is supplied or not required, it is sent to the session URL through the
 * download manager while a cancelable progress dialog is shown. Invalid or empty input only raises
 * a short toast and leaves the dialog open.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class ModUserInfoSaveClickListener implements View.OnClickListener {
	ModUserInfoSaveClickListener(ModUserInfo activity){
		this.owner=activity;
	}
	
	@Override
	public final void onClick(View v) {
		EditText accountEdit = (EditText) owner.dialog.findViewById(R.id.EditText01);
		EditText psEdit = (EditText) owner.dialog.findViewById(R.id.EditText02);
		owner.pendingInput = accountEdit.getText().toString();
		String payPassword = psEdit.getText().toString();
		// The tag must already hold an Integer: 0 selects the QQ-number checks, any other value
		// the email checks, and a null tag would throw on unboxing.
		int tag = (Integer)accountEdit.getTag();
		if ((owner.pendingInput != null) && (owner.pendingInput.length() > 0)) {
			{
				if (tag==0){
					if (!ModUserInfo.isDigits(owner.pendingInput)) {
						Toast.makeText(owner, "QQ号码格式不正确!",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}else if (!ModUserInfo.isValidEmail(owner.pendingInput)) {
					Toast.makeText(owner, "邮箱地址格式不正确!",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// A payPassFlag of "1", in any letter case, skips the pay password requirement;
				// otherwise an empty pay password blocks submission.
				if (AppConfig.payPassFlag.equalsIgnoreCase("1")) {
					owner.dialog.dismiss();
					owner.loadingDialog = ProgressDialog.show(
							owner, "", "正在保存,请稍后...");
					owner.loadingDialog.setCancelable(true);
					String requestsValue=XmlBuilder.buildModInfo(tag, owner.pendingInput, payPassword);
					DownloadManager.instance.addTask(AppConfig.sessionUrl, requestsValue, owner, owner.pageIndex);
				} else {
					if ((payPassword != null)
							&& (payPassword.length() > 0)) {
						owner.dialog.dismiss();
						owner.loadingDialog = ProgressDialog.show(
								owner, "", "正在保存,请稍后...");
						owner.loadingDialog.setCancelable(true);
						
						String requestsValue=XmlBuilder.buildModInfo(tag, owner.pendingInput, payPassword);
						DownloadManager.instance.addTask(AppConfig.sessionUrl, requestsValue, owner, owner.pageIndex);
					} else {
						Toast.makeText(owner, "支付密码为空",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		} else if (tag==0){
			Toast.makeText(owner, "QQ号码为空",
					Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(owner, "邮箱地址为空",
					Toast.LENGTH_SHORT).show();
		}

	}
	final ModUserInfo owner;
}
