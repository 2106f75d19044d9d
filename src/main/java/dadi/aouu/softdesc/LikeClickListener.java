/*
 * Sends a "1" score vote for the current product unless page.voted is already true. The request
 * type pageIndex + 1 routes the reply to CommentPage.onData's offset-1 branch, which posts 1 on
 * success. This listener never sets voted itself.
 */
package dadi.aouu.softdesc;

import android.view.View;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class LikeClickListener implements View.OnClickListener {
	final CommentPage page;

	LikeClickListener(CommentPage paramCommentPage) {
		page = paramCommentPage;
	}

	@Override
	public final void onClick(View paramView) {
		if (page.voted) {
			Toast.makeText(page.getApplicationContext(), "只能投票一次", Toast.LENGTH_SHORT)
					.show();

			return;
		}
		String str = XmlBuilder.buildScoreSubmit(
				AppConfig.productId, "1", AppConfig.productType);
		DownloadManager.instance.addTask(AppConfig.sessionUrl, str,
				page.listener, page.pageIndex + 1);
	}
}
