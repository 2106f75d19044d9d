/*
 * Queues a download through MainPage for the rank list entry at the position held in the clicked
 * view's Integer tag, passing 0 as the second argument.
 */
package dadi.appstore.Catalog;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.model.MessageRecord;

/**
 * 游戏评分信息列表单击事件监听 
 *
 */
final class ScoreItemClickListener implements View.OnClickListener
{
	final GameChildPage page;

	ScoreItemClickListener(GameChildPage gamechildpage)
	{
		page = gamechildpage;
	}

	/**
	 * 响应单击事件
	 * 
	 * @param v
	 */
	@Override
	public final void onClick(View v)
	{
		int i;

		i = ((Integer)v.getTag()).intValue();
		MessageRecord msg = (MessageRecord)page.rankItems.get(i);
		MainPage.instance.addDownload( msg, 0 );
	}
}
