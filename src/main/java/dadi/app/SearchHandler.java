/*
 * Runs SearchPage's UI updates on the thread that created it, mapping each what code that
 * SearchPage posts to page methods. Codes 0 and 1 clear loading and then either rebuild or extend
 * the result list, and 2 returns to the keyword grid. Codes 3 and 4 refresh rows, with 4 first
 * loading a cached logo, and 1000 hides the splash overlay or rotates the keyword grid. Codes -1
 * to -3 show the content text as a toast, an alert dialog or a notice dialog.
 */
package dadi.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.image.BitmapScaler;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class SearchHandler extends Handler
{

	final SearchPage page;

	SearchHandler(final SearchPage page)
	{
		super();
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == 0)
		{
			page.loading = false;
			page.showResultList();
		}
		else if (msg.what == 1)
		{
			page.loading = false;
			page.appendResults();
		}
		else if (msg.what == 2)
		{
			// Clearing keyword makes the next back key fall through, since onKeyDown only acts
			// while keyword is non-empty.
			page.keyword = "";
			page.loading = false;
			page.showSearchView();
		}
		else if (msg.what == 4)
		{
			Bundle data = msg.getData();
			int id = data.getInt("id");
			int mode = data.getInt("mode");
			String filename = data.getString("filename");
			// id is the row offset computed in onData. The file is scaled to iconWidth x
			// iconHeight before being set.
			if (id >= 0 && id < page.adapter.getCount())
			{
				// The cached file is scaled to the configured icon size. An id outside the current
				// adapter's rows, for example after a new search emptied it, is skipped.
				final Bitmap bmp = BitmapScaler.scaleBitmap(filename, AppConfig.iconWidth,
						AppConfig.iconHeight);
				page.adapter.setLogo(bmp, id);
			}
			// The list is refreshed only while the page is active.
			if (page.active)
				page.adapter.notifyDataSetChanged();
		}
		else if (msg.what == 3)
		{
			page.adapter.notifyDataSetChanged();
		}
		else if (msg.what == 1000)
		{
			// The first code 1000 only ends the splash and hides the image overlay; later ones
			// advance the keyword grid.
			if (page.splash)
			{
				page.splash = false;
				page.busy = false;
				if (page.imageLayout != null)
				{
					page.imageLayout.setVisibility(View.GONE);
				}
			}
			else
			{
				if (page.keywords.size() > 0)
				{

					if (page.keywordIndex >= page.keywords.size())
						page.keywordIndex = 0;

					// Fills all 40 cells with consecutive keywords, wrapping at the end. With 50
					// keywords and keywordIndex 40, the cells show 40 to 49 then 0 to 29, and
					// keywordIndex ends at 30.
					for (int i = 0; i < page.keywordRows; i++)
					{
						for (int j = 0; j < page.keywordColumns; j++)
						{
							page.keywordViews[i][j].setText(Html.fromHtml("<u>"
									+ (String) page.keywords
											.get(page.keywordIndex) + "</u>"));
							page.keywordViews[i][j].setTag(page.keywordIndex);
							page.keywordViews[i][j].invalidate();
							page.keywordIndex++;
							if (page.keywordIndex >= page.keywords.size())
								page.keywordIndex = 0;
						}
					}
				}
				page.busy = false;
			}
		}
		else if (msg.what == -1)
		{
			Bundle data = msg.getData();
			String content = data.getString("content");
			Toast.makeText(page, content, Toast.LENGTH_LONG).show();
		}
		else if (msg.what == -2)
		{
			Bundle data = msg.getData();
			String content = data.getString("content");
			DialogHelper.showAlertDialog(page, "温馨提示：" + content,
					R.drawable.info_icon);
		}
		else if (msg.what == -3)
		{
			Bundle data = msg.getData();
			String content = data.getString("content");
			DialogHelper.showNoticeDialog(page, content, "严重错误");
		}

	}
}
