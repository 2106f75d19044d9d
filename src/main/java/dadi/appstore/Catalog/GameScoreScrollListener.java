/*
 * Handles paging and icon memory for GameChildPage's ranked list. onScroll records the first
 * visible row in unusedIndexZ and one past the last in pageIndex2. When the last row shows, it
 * requests the next page after rankLastId for AppConfig.categoryId, and the shared loading flag
 * blocks more requests until it is cleared. When scrolling stops at a new first row, bitmaps
 * outside the visible range are dropped and loadRankAsync reloads icons.
 */
package dadi.appstore.Catalog;

import android.util.Log;
import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

final class GameScoreScrollListener implements AbsListView.OnScrollListener {
	final GameChildPage page;
	
	GameScoreScrollListener(GameChildPage page) {
		this.page = page;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		this.page.unusedIndexZ = firstVisibleItem;
		this.page.pageIndex2 = this.page.unusedIndexZ + visibleItemCount;
		// reached the bottom: request the next page
		if(firstVisibleItem + visibleItemCount == totalItemCount) {
			if(totalItemCount > 0 && this.page.rankLastId != null && this.page.rankLastId.length() > 0 && this.page.loading == false)
			{
				this.page.requestRank(this.page.rankLastId,  AppConfig.categoryId);
				// loading is the same page field that the recommend list's listener checks, so a
				// pending request on either list blocks new requests on both.
				this.page.loading = true;
			}
		}
		Log.i("XXXXXXX","onScroll mScoreStartId=" + this.page.unusedIndexZ +"mScoreEndid="+this.page.pageIndex2);
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {             
			      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			          
			    	  int lastItem=view.getLastVisiblePosition();
					    int itemNums = view.getCount();
					    // unusedFlagB keeps the first row of the last cleanup. Stopping again at
					    // that same row skips both the clearing and the reload.
					    if(this.page.unusedFlagB != this.page.unusedIndexZ)
					    {
					    	this.page.unusedFlagB = this.page.unusedIndexZ;
					    	
					    	// release icons outside the visible range, then reload the visible ones
					    	if(this.page.rankAdapter.getCount() > 0) {
					    		// Clears the adapter entry's logo and the record's avatar, so
					    		// neither keeps the bitmap.
					    		for(int i = 0; i < this.page.unusedIndexZ; i++)
					    		{
					    			if(i < this.page.rankAdapter.getCount())	
					    			{
									    this.page.rankAdapter.getEntry(i).logo = null;
					                    MessageRecord messageRecord = (MessageRecord) this.page.rankItems.get(i);
					                    messageRecord.avatar = null;
					    			}
					    		}
				 
					    		// Rows from pageIndex2 onward are below the view. With first 10, 8
					    		// visible and 30 rows, rows 0 to 9 and 18 to 29 lose their
					    		// bitmaps, and 10 to 17 keep them.
					    		for(int i = this.page.pageIndex2; i < this.page.rankAdapter.getCount(); i++)
					    		{
					    		    this.page.rankAdapter.getEntry(i).logo = null;
					                MessageRecord messageRecord = (MessageRecord) this.page.rankItems.get(i);
					                messageRecord.avatar = null;
					    		}

					    		if(this.page.unusedIndexZ < 0)
					    			this.page.unusedIndexZ = 0;
					            // The reload starts only when the adapter has rows and the first
					            // visible row has changed.
					            this.page.loadRankAsync();
					    	}
					    }           		           
			          break;             
			      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					    
			          break;             
			      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			          break; 
		          
			      default:
			          break;             
			}     		
	}

}
