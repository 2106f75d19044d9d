/*
 * Handles results for the recommend-friend page, first closing any visible progress dialog. Code 0
 * reads the phone field and hands the numbers and the configured recommendation text to the
 * device's SMS app, then reports success or failure by toast. Codes -1, -2 and -3 show the
 * bundle's "content" text as a toast, a prefixed alert or a serious-error dialog.
 */
package dadi.aouu.Menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class RecommendFriendHandler extends Handler {

	RecommendFriendHandler(RecommendFriendPage page){
		super();
		owner=page;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.progressDialog != null && owner.progressDialog.isShowing())
			owner.progressDialog.dismiss();
		if (msg.what == 0) {
			boolean isSucceed = false;
			try {
				// phoneEdit is looked up again and stored on the page, so the later setText clears
				// the same field.
				owner.phoneEdit = (EditText) owner.findViewById(R.id.telephoneEdit);
				String phones = owner.phoneEdit.getText().toString();
				if ((phones != null) && (phones.length() > 0)) {
					// Numbers typed one per line become a comma list, so "123\n456" gives the URI
					// "smsto:123,456".
					phones= phones.replaceAll("\\n", ",");
					Uri smsToUri = Uri.parse("smsto:"+phones);
					Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
					mIntent.putExtra("sms_body", AppConfig.commendMsg);
					owner.startActivity(mIntent);
				}
				// An empty field also counts as success without opening SMS; only an exception,
				// such as no app accepting the intent, reports failure.
				isSucceed = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// This dismiss has no null check, so it relies on progressDialog having been created
			// by a submit.
			owner.progressDialog.dismiss();
			if (isSucceed) {
				Toast.makeText(owner, "推荐成功!", Toast.LENGTH_SHORT).show();
				owner.phoneEdit.setText("");
			} else {
				Toast.makeText(owner, "推荐失败!", Toast.LENGTH_SHORT).show();
			}
			return;
		} else if (msg.what == 1){
			return;
		} else if (msg.what == -1) {
			Bundle bundle4Dialog = msg.getData();
			String msgContent = bundle4Dialog.getString("content");
			Toast.makeText(owner, msgContent, Toast.LENGTH_LONG).show();
		} else if (msg.what == -2) {
			Bundle bundle4Dialog = msg.getData();
			String msgContent = bundle4Dialog.getString("content");
			String showMsg="温馨提示："+msgContent;
			DialogHelper.showAlertDialog(owner,showMsg,R.drawable.info_icon);
		} else if (msg.what == -3) {
			Bundle bundle4Dialog = msg.getData();
			String msgContent = bundle4Dialog.getString("content");
			DialogHelper.showNoticeDialog(owner,msgContent, "严重错误");
		} else {
			return;
		}
	}
	final RecommendFriendPage owner;
}
