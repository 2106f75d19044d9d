/*
 * Applies results from comment-page background tasks to the CommentPage's fields and views,
 * switching on msg.what. Codes 0 to 3 cover a list refresh, the two vote counters and a posted
 * comment. Negative codes show the bundle's "content" text as a toast (-1), an alert (-2) or a
 * notice dialog (-3).
 */
package dadi.aouu.softdesc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppSettings;

final class CommentHandler extends Handler
{
	final CommentPage page;
	
	CommentHandler(CommentPage page)
	{
		this.page=page;
	}
	
	@Override
	public final void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    // The dialog is closed whatever the message code, so the progress dialog opened by
	    // SubmitCommentListener goes away on success and on failure alike.
	    if (page.dialog!=null&&page.dialog.isShowing())
        {
	    	page.dialog.dismiss();
        }
	    if (msg.what==0)
	    {
	    	// Clearing busy lets CommentScrollListener request the next page again.
	    	page.busy=false;
	    	page.refreshView();
	    }
	    else if (msg.what==1)
	    {
	    	// goodScore is held as a decimal string: "7" becomes 8, and the button shows "
	    	// (8)". A non-numeric value makes parseInt throw NumberFormatException.
	    	int temp=Integer.parseInt(page.goodScore)+1;
	    	page.goodScore=temp+"";
	    	page.goodButton.setText("    ("+temp+")");
	    	
	    	// Setting voted here is what makes VoteClickListener refuse later votes.
	    	page.voted=true;
	    }
	    else if (msg.what==2)
	    {
	    	int temp=Integer.parseInt(page.badScore)+1;
	    	page.badScore=""+temp;
	    	page.badButton.setText("    ("+temp+")");
	    	
	    	page.voted=true;
	    }
	    else if (msg.what==3)
	    {
	    	Toast.makeText(page, "评论成功！", Toast.LENGTH_LONG).show();
		    page.contentInput.setText("");
		    page.commentTitleView.setVisibility(View.GONE);
		    // page.spare still holds the trimmed text that SubmitCommentListener sent, so the new
		    // list item matches the submission even though the input field was just cleared.
		    page.adapter.insertCommentItem(AppSettings.instance.getActivatedName(),page.lastTime, page.spare);
		    page.adapter.notifyDataSetChanged();
	    }
	    else if (msg.what==-1)
	    {
	    	Bundle bd=msg.getData();
			  String Info=bd.getString("content");
			  Toast.makeText(page, Info, Toast.LENGTH_LONG).show();
	    }
	    else if (msg.what==-2)
	    {
	    	Bundle bd=msg.getData();
			  String Info=bd.getString("content");
			  DialogHelper.showAlertDialog(page, "温馨提示："+Info, R.drawable.info_icon);
	    }
	    else if (msg.what==-3)
	    {
	    	Bundle bd=msg.getData();
			  String Info=bd.getString("content");
			  DialogHelper.showNoticeDialog(page, Info, "严重错误");
	    }
	  }
}
