/*
 * Collects the trimmed name, contact and content from SuggestSubmitPage's fields. Unless content
 * is empty, it queues the suggestion request on DownloadManager with the page's callback and
 * pageIndex while a cancelable progress dialog shows.
 */
package dadi.aouu.Menu;

import android.app.ProgressDialog;
import android.view.View;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class SuggestSubmitClickListener implements View.OnClickListener {
	final SuggestSubmitPage page;
	
	SuggestSubmitClickListener(SuggestSubmitPage page){
		this.page = page;
	}
	public final void onClick(View v) {
		page.username = page.usernameEdit.getText().toString().trim();
		page.contact = page.contactEdit.getText().toString().trim();
		page.content = page.contentEdit.getText().toString().trim();
		// Only content is required; username and contact may be empty strings.
		if (page.content.equals("")) {
			page.contentEdit.setError("内容为空");
		} else {
			page.dialog = ProgressDialog.show(page, "", "提交中...");
			page.dialog.setCancelable(true);
			String xmlData = XmlBuilder.buildSuggestSubmit(page.username, page.contact, page.content);
			DownloadManager.instance.addTask(AppConfig.sessionUrl, xmlData, page.callback, page.pageIndex);
		}
	}

}
