/*
 * Posts a new comment from the comment page. If the app is not activated it shows the login
 * prompt, and a blank trimmed input only marks the field with an error. Otherwise the text is kept
 * in page.spare, a cancelable progress dialog opens, and a comment request is queued with task
 * type pageIndex+3. CommentHandler later closes the dialog and adds the item from spare.
 */
package dadi.aouu.softdesc;

import android.app.ProgressDialog;
import android.view.View;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class SubmitCommentListener implements View.OnClickListener
{
	final CommentPage page;
	
	SubmitCommentListener(CommentPage page)
	{
		this.page=page;
	}
	
	@Override
	public final void onClick(View view){
		if (AppSettings.getInstance().isActivated())
		{
		    page.spare=page.contentInput.getText().toString().trim();
		    if (page.spare.equals(""))
		    {
		    	page.contentInput.setError("评论内容为空！");
		    }
		    else
		    {
		    	page.dialog = ProgressDialog.show(page, "", "正在提交...");
			    page.dialog.setCancelable(true);
			    String xml=XmlBuilder.buildCommentSubmit(AppConfig.productId, page.spare, AppConfig.userId);
				DownloadManager.instance.addTask(AppConfig.sessionUrl, xml, page.listener,page.pageIndex+3);
		    }
		}
		else
		{
			page.showLoginRequired();
		}
	  }
}
