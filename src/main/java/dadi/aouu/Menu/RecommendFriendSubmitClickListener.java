/*
 * Sends the phone numbers typed on the recommend-friend page as a recommendation request to the
 * session URL, showing a cancelable progress dialog. The page's callback is registered for the
 * reply under its pageIndex.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class RecommendFriendSubmitClickListener implements View.OnClickListener {
	RecommendFriendSubmitClickListener(RecommendFriendPage page) {
		this.owner=page;
	}
	
	@Override
	public final void onClick(View v) {
		String requestStr=null;
		String phoneNum = owner.phoneEdit.getText().toString().trim();
		if ((phoneNum != null) && (!phoneNum.equals(""))) {
			// Multi-line input is joined with commas, so "123\n456" is sent as "123,456"; trim has
			// already removed outer newlines.
			phoneNum= phoneNum.replaceAll("\\n", ",");
			owner.progressDialog = ProgressDialog.show(owner, "",
					"正在提交...");
			owner.progressDialog.setCancelable(true);
			requestStr = XmlBuilder.buildCommendRequest(phoneNum);
			DownloadManager.instance.addTask(AppConfig.sessionUrl, requestStr, owner.callback, owner.pageIndex);
		} else {
			Toast.makeText(owner, "号码为空!", Toast.LENGTH_SHORT).show();
		}
	}
	
	final RecommendFriendPage owner;
	
}
