/*
 * Handles paging and icon memory for GameChildPage's recommended list. onScroll keeps the first
 * visible row in unusedIndexR and one past the last in unusedIndexS. At the bottom it requests the
 * next page after recommendLastId for AppConfig.categoryId, guarded by the loading flag that the
 * ranked list shares. Once scrolling is idle at a new first row, it drops bitmaps outside that
 * range and calls loadRecommendAsync.
 */
package dadi.appstore.Catalog;

import android.util.Log;
import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

final class GameScrollListener implements AbsListView.OnScrollListener {
	final GameChildPage page;
	
	GameScrollListener(GameChildPage page) {
		this.page = page;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		this.page.unusedIndexR = firstVisibleItem;
		this.page.unusedIndexS = this.page.unusedIndexR + visibleItemCount;
		// reached the bottom: request the next page
		if(firstVisibleItem + visibleItemCount == totalItemCount) {
			// A request goes out only for a non-empty list with a non-empty recommendLastId and no
			// request pending. For example, first 20, 6 visible and 26 in total qualifies.
			if (totalItemCount > 0 && this.page.recommendLastId != null && this.page.recommendLastId.length() > 0 && this.page.loading == false)
			{			
				this.page.requestRecommend(this.page.recommendLastId, AppConfig.categoryId);
				// Setting loading right after the call stops the repeated onScroll callbacks at
				// the bottom from sending the same request again until loading is cleared.
				this.page.loading = true;
			}
		}
		Log.i("XXXXXXX","onScroll SartId=" + this.page.unusedIndexR + "EndId=" + this.page.unusedIndexS);
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {             
		    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:			       
			    int lastItem = view.getLastVisiblePosition();
			    int itemNums = view.getCount();
			    // requestBaseId records the first row where the last cleanup ran, so an idle state
			    // at an unchanged position does no work.
			    if(this.page.requestBaseId != this.page.unusedIndexR)
			    {
			    	this.page.requestBaseId = this.page.unusedIndexR;
			    
			    	// release icons outside the visible range, then reload the visible ones
			    	if(this.page.recommendAdapter.getCount() > 0){
			    		// Clears the adapter entry's logo and the record's avatar, so neither
			    		// keeps the bitmap.
			    		for(int i = 0; i < this.page.unusedIndexR; i++)
			    		{
			    			// Rows before the first visible one are cleared only while they are
			    			// below the adapter's count.
			    			if(i < this.page.recommendAdapter.getCount())	
			    			{
			                    this.page.recommendAdapter.getEntry(i).logo = null;
			                    MessageRecord messageRecord = (MessageRecord) this.page.recommendItems.get(i);
			                    messageRecord.avatar = null;
			    			}
			    		}

			    		// Clearing runs from unusedIndexS to the end. With first 5, 7 visible and
			    		// 20 rows, rows 0 to 4 and 12 to 19 drop their logo and avatar, and rows 5
			    		// to 11 keep them.
			    		for(int i = this.page.unusedIndexS; i < this.page.recommendAdapter.getCount(); i++)
			    		{
		                    this.page.recommendAdapter.getEntry(i).logo = null;
		                    MessageRecord messageRecord = (MessageRecord) this.page.recommendItems.get(i);
		                    messageRecord.avatar = null;
			    		}

			    		if (this.page.unusedIndexR < 0)
			    			this.page.unusedIndexR = 0;
		                this.page.loadRecommendAsync();	    		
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
