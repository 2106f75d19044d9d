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
		// Records the visible window. For example, first=10 and len=5 give newestEnd=15.
		page.newestStart = first;
		page.newestEnd = page.newestStart + len;
		
		// 滚动到底部时请求下一页
		if (first + len == max && max > 0 && page.updateLastId != null && page.updateLastId.length() > 0)
		{
			// The loading flag blocks repeated requests while scrolling sits at the bottom; the
			// handler clears it when a list finishes loading.
			if (!page.loading)
			{
				page.requestUpdate(page.updateLastId, AppConfig.currentId);
				page.loading = true;
			}
		}

		Log.i("XXXXXXX", "onScroll mNewestStartId=" + page.newestStart + "mNewestEndid=" + page.newestEnd);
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
				// pageIndex2 onward, then reloads the visible ones.
				if ( page.loadCount != page.newestStart )
				{
					page.loadCount = page.newestStart;
					if ( page.updateAdapter.getCount() > 0 )
					{
						for ( int i = 0; i < page.newestStart && i < page.updateAdapter.getCount(); i++ )
						{
							page.updateAdapter.getEntry( i ).icon = null;
							( ( MessageRecord )page.updateItems.get( i ) ).avatar = null;
						}
						for ( int i = page.pageIndex2; i < page.updateAdapter.getCount(); i++ )
						{
							page.updateAdapter.getEntry( i ).icon = null;
							( ( MessageRecord )page.updateItems.get( i ) ).avatar = null;
						}
						if ( page.newestStart < 0 )
						{
							page.newestStart = 0;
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
