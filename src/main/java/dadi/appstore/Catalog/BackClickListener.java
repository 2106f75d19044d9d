/*
 * Handles a click by asking the shared CatalogHomePage instance to switch content with false and
 * 0; the clicked view is ignored.
 */
package dadi.appstore.Catalog;

import android.view.View;

/**
 * 返回按钮单击事件监听器
 * 
 */
final class BackClickListener  implements View.OnClickListener
{
	final GameChildPage page;

	BackClickListener(GameChildPage gamechildpage)
	{
		page = gamechildpage;
	}

	/**
	 * 响应事件
	 * 
	 * @param v
	 * @return void
	 */
	@Override
	public final void onClick(View v)
	{
		CatalogHomePage.instance.switchContent(false, 0);
	}
}
