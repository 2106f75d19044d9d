/*
 * Queues a vote request for the product with score "2" and task type pageIndex+2, unless
 * page.voted is set; then it shows a toast instead. voted is not set here but by CommentHandler
 * when vote message 1 or 2 arrives.
 */
package dadi.aouu.softdesc;

import android.view.View;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class VoteClickListener implements View.OnClickListener
{
	final CommentPage page;
	
	VoteClickListener(CommentPage page)
	{
		this.page=page;
	}
	
	@Override
	public final void onClick(View view){
	    if (page.voted)
	    {
	    	Toast.makeText(page.getApplicationContext(), "只能投票一次", Toast.LENGTH_SHORT).show();
	    }
	    else
	    {
	    	String xml=XmlBuilder.buildScoreSubmit(AppConfig.productId, "2", AppConfig.productType);
			DownloadManager.instance.addTask(AppConfig.sessionUrl, xml, page.listener,page.pageIndex+2);
	    	
	    }
	  }
}
