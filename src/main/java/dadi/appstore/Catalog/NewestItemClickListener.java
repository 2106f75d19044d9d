/*
 * Starts a download of the update list entry whose position is stored as the clicked view's
 * Integer tag, passing the record to MainPage with 0 as the second argument.
 */
package dadi.appstore.Catalog;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.model.MessageRecord;

/**
 * 最新应用的列表单击事件监听器类
 * 
 */
final class NewestItemClickListener implements View.OnClickListener
{
	final GameChildPage page;

	NewestItemClickListener(GameChildPage gamechildpage)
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

		i = ((Integer) v.getTag()).intValue();
		MessageRecord msg = (MessageRecord) page.updateItems.get(i);
		MainPage.instance.addDownload( msg, 0 );
	}
}
