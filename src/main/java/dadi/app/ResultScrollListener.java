/*
 * Tracks which rows of SearchPage's result list are visible. It loads the next page when the end
 * of the list shows, and frees the bitmaps of off-screen rows once scrolling stops.
 */
package dadi.app;

import android.util.Log;
import android.widget.AbsListView;

import dadi.aouu.model.MessageRecord;

final class ResultScrollListener implements AbsListView.OnScrollListener
{

	final SearchPage page;

	ResultScrollListener(final SearchPage page)
	{
		this.page = page;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		Log.i("aouu", "滑动到底部");
		page.firstVisible = firstVisibleItem;
		// lastVisible is one past the last visible row. For example, first 10 with 8 visible gives
		// 18, which triggers paging when totalItemCount is 18.
		page.lastVisible = firstVisibleItem + visibleItemCount;
		// 滑到最后一条且还有更多数据时载入下一页
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& totalItemCount > 0)
		{

			// loading is set right after the request, so later scroll events start no second
			// request until SearchHandler clears it.
			if (page.lastId != null && page.lastId.length() > 0 && !page.loading)
			{
				page.loadMore(page.lastId, page.keyword);
				page.loading = true;
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount()))
			{
			}
			// Rows before firstVisible and from lastVisible on lose their logo and avatar, then
			// loadLogos runs. For example, first 12, last 20 and 40 rows clears rows 0-11 and
			// 20-39.
			if (page.lastScrollPosition != page.firstVisible)
			{
				page.lastScrollPosition = page.firstVisible;
				if (page.adapter.getCount() > 0)
				{

					for (int i = 0; i < page.firstVisible
							&& i < page.adapter.getCount(); i++)
					{
						page.adapter.getEntry(i).logo = null;
						((MessageRecord) page.items.get(i)).avatar = null;
					}

					for (int i = page.lastVisible; i < page.adapter.getCount(); i++)
					{
						page.adapter.getEntry(i).logo = null;
						((MessageRecord) page.items.get(i)).avatar = null;
					}
					if (page.firstVisible < 0)
					{
						page.firstVisible = 0;
					}
					page.loadLogos();

				}
			}
			break;
		}
	}
}
