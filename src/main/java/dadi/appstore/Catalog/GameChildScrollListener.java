/*
 * Tracks the visible range of the update list and drives its paging and icon loading. Each scroll
 * records the window start and end on the shared page. Reaching the bottom with a known last id
 * and no load in flight requests the next page and sets page.loading; the handler clears that flag
 * on code 1. When scrolling stops at a new start position, icons outside the window are dropped
 * and loadUpdateAsync reloads the visible ones.
 */
package dadi.appstore.Catalog;

import android.util.Log;
import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;

 /**
 * 最新列表滚动监听
 * 
 */
final class GameChildScrollListener  implements  AbsListView.OnScrollListener
{

	final GameChildPage page;

	GameChildScrollListener(GameChildPage gamechildpage)
	{
		page = gamechildpage;
	}

	@Override
	public final void onScroll(AbsListView view, int first, int len, int max)
	{
		// Records the visible window. For example, first=10 and len=5 give unusedIndexW=15.
		page.unusedIndexV = first;
		page.unusedIndexW = page.unusedIndexV + len;
		
		// 滚动到底部时请求下一页
		if (first + len == max && max > 0 && page.updateLastId != null && page.updateLastId.length() > 0)
		{
			if (!page.loading)
			{
				page.requestUpdate(page.updateLastId, AppConfig.categoryId);
				// Setting the flag right after the request stops further scroll events at the
				// bottom from queuing duplicate requests.
				page.loading = true;
			}
		}

		Log.i("XXXXXXX", "onScroll mNewestStartId=" + page.unusedIndexV + "mNewestEndid=" + page.unusedIndexW);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state)
	{
		switch ( state )
		{
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			{
				view.getLastVisiblePosition();
				view.getCount();
				// Acts on idle only if the start moved. It clears icons above the window and from
				// the window's end onward, then reloads the visible ones.
				if ( page.loadCount != page.unusedIndexV )
				{
					page.loadCount = page.unusedIndexV;
					if ( page.updateAdapter.getCount() > 0 )
					{
						for ( int i = 0; i < page.unusedIndexV && i < page.updateAdapter.getCount(); i++ )
						{
							// Both the adapter logo and the record avatar are cleared, so neither
							// keeps a reference to the bitmap.
							page.updateAdapter.getEntry( i ).logo = null;
							( ( MessageRecord )page.updateItems.get( i ) ).avatar = null;
						}
						// This pass runs from unusedIndexW onward. With V=10, W=15 and 30 rows,
						// rows 0-9 and 15-29 lose their icons.
						for ( int i = page.unusedIndexW; i < page.updateAdapter.getCount(); i++ )
						{
							page.updateAdapter.getEntry( i ).logo = null;
							( ( MessageRecord )page.updateItems.get( i ) ).avatar = null;
						}
						if ( page.unusedIndexV < 0 )
						{
							page.unusedIndexV = 0;
						}
						page.loadUpdateAsync();
					}
				}
				break;
			}
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
		}
	}
}
