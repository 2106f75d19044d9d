/*
 * Loads more comments when the list comes to rest with its last row visible. It requests only when
 * page.lastId is non-empty and page.busy is false. It then sets busy so that another stop at the
 * bottom does not repeat the request; CommentHandler clears busy when the page arrives.
 */
package dadi.aouu.softdesc;

import android.util.Log;
import android.widget.AbsListView;

import dadi.aouu.util.AppConfig;

final class CommentScrollListener implements AbsListView.OnScrollListener
{
	final CommentPage page;
	
	CommentScrollListener(CommentPage page)
	{
		this.page=page;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
		      int visibleItemCount, int totalItemCount) {
		}

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
		     switch (scrollState) {
		     case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		      if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
		        Log.i("aouu","滑动到底部");
		        
		        if (page.lastId!=null&&page.lastId.length()>0)
		        {
		        if (!page.busy)
		        {
		        page.submitComment(AppConfig.productId, page.lastId);
		        page.busy=true;
		        }
		        }
		       } 

		       break;
		     }
		}
}
