/*
 * Loads CommonProblemPage's next page when the list comes to rest with its last row visible,
 * passing page.lastId to requestProblems; the page's loading flag then holds back further
 * requests.
 */
package dadi.aouu.Menu;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

final class CommonProblemScrollListener implements OnScrollListener {
	final CommonProblemPage page;
	
	CommonProblemScrollListener(CommonProblemPage page){
		this.page = page;
	}
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 判断底部位置
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				Log.i("aouu", "滑动到底部");
				// No request is made when lastId is null or empty or while loading is true.
				if(page.lastId != null && page.lastId.length() > 0 && !page.loading){
					page.requestProblems(page.lastId);
					page.loading = true;	//在请求过程中，不再继续请求
				}
			}
			break;
		}
	}
}
