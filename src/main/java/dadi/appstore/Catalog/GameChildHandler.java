/*
 * Runs on the handler's thread and applies results posted by loaders and downloads to the shared
 * GameChildPage. Codes 0, 1 and 2 end a page load for the recommend, update and rank lists: each
 * clears the loading flag, records the list size and refreshes the list. Codes 20 to 22 carry a
 * row position and a cached file name, which is scaled and set as that row's logo. Codes 30 to 32
 * only redraw those lists. Negative codes show the bundled content text as a toast, an alert or a
 * notice dialog.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.image.BitmapScaler;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class GameChildHandler
 extends Handler
{
	final GameChildPage page;
	GameChildHandler(GameChildPage gamechildpage)
	{
		page = gamechildpage;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		Bundle bundle ;
		int i;
		String s;
		// Messages that arrive while page.active is false are dropped, so no list or dialog is
		// touched.
		if (page.active)
		{
			if(message.what == 0)
			{
				page.loading = false;
				// Marks the end of the recommend range that TopIconLoader walks; for example, 12
				// loaded items set unusedIndexS to 12.
				page.unusedIndexS = page.recommendItems.size();
				Log.i("XXXXXXX", "TopSartId=" + page.unusedIndexR+ "TopEndId=" + page.unusedIndexS);
				page.refreshRecommend();
			}
			else if(message.what == 1)
			{
				page.loading = false;
				page.updateLoadable = false;
				// Sets the end of the update window, which the update icon loader and the scroll
				// listener both use, to the list size.
				page.unusedIndexW = page.updateItems.size();
				Log.i("XXXXXXX", "NewestSartId=" + page.unusedIndexV+ "NewestEndId=" + page.unusedIndexW);				
				page.refreshUpdate();
			}
			else if(message.what == 2)
			{
				page.rankLoadable = false;
				page.loading = false;
				// pageIndex2 bounds the rank icon loader's range, so it becomes the rank list
				// size.
				page.pageIndex2 = page.rankItems.size();
				Log.i("XXXXXXX", "ScoreSartId=" + page.pageIndex2+ "ScoreEndId=" + page.pageIndex2);					
				
				page.refreshRank();
			}
			else if(message.what == 20)
			{
				bundle = message.getData();
				i = bundle.getInt("id");
				Log.i("XXXXXXX", "nPos=" + i);
				bundle.getInt("mode");
				s = bundle.getString("filename");
				Log.i("XXXXXXX", "nBmpFileName="+ s);
				if(i >= 0 && i <= page.recommendAdapter.getCount())
				{
					// Scales the cached file to the configured icon size before it is handed to
					// row i of the adapter.
					Bitmap bitmap= BitmapScaler.scaleBitmap(s, AppConfig.iconWidth, AppConfig.iconHeight);
					page.recommendAdapter.setLogo(bitmap, i);
					Log.i("XXXXXXX", "SetIconBmp=" + (bitmap==null ? false : true));
				}
				if(page.active)
					page.recommendAdapter.notifyDataSetChanged();						
			}
			else if (message.what == 30)
			{
				// The recommend icon loader sends this code after it has already set a logo from
				// cache, so only the redraw is left to do.
				page.recommendAdapter.notifyDataSetChanged();						
			}
			else if(message.what == 21)
			{
				bundle = message.getData();
				int nGamePos = bundle.getInt("id");
				Log.i("XXXXXXX", "21 nPos=" + nGamePos);
				bundle.getInt("mode");
				String nBmpFileName = bundle.getString("filename");
				Log.i("XXXXXXX", "21  nBmpFileName="+ nBmpFileName);
				if(nGamePos >= 0 && nGamePos <= page.updateAdapter.getCount())
				{
					Bitmap bitmap= BitmapScaler.scaleBitmap(nBmpFileName, AppConfig.iconWidth, AppConfig.iconHeight);
					page.updateAdapter.setLogo(bitmap, nGamePos);
					Log.i("XXXXXXX", "21  SetIconBmp=" + (bitmap==null ? false : true));
				}	
				
				if(page.active)
					page.updateAdapter.notifyDataSetChanged();					
			}
			else if (message.what == 31)
			{
				// Posted by the update icon loader after a cache hit; the logo is already set.
				page.updateAdapter.notifyDataSetChanged();
			}
			else if(message.what == 22)
			{
				bundle = message.getData();
				i = bundle.getInt("id");
				Log.i("XXXXXXX", "31 nPos=" + i);
				bundle.getInt("mode");
				s = bundle.getString("filename");
				Log.i("XXXXXXX", "31  nBmpFileName="+ s);
				if(i >= 0 && i <= page.rankAdapter.getCount())
				{
					Bitmap bitmap= BitmapScaler.scaleBitmap(s, AppConfig.iconWidth, AppConfig.iconHeight);
					page.rankAdapter.setLogo(bitmap, i);
					Log.i("XXXXXXX", "31  SetIconBmp=" + (bitmap==null ? false : true));
				}	
				page.rankAdapter.notifyDataSetChanged();	
			} 
			else if (message.what == 32)
			{
				// Posted by the rank icon loader after a cache hit; the logo is already set.
				page.rankAdapter.notifyDataSetChanged();	
			}			
			else if(message.what == -1)
			{
				String msgText = message.getData().getString("content");
				// Code -1 shows the content string from the message bundle as a long toast.
				Toast.makeText(page, msgText, Toast.LENGTH_LONG).show();
			}
			else if(message.what == -2)
			{
				// The alert text is a fixed prefix followed by the bundled content, and it is
				// shown with the info icon.
				DialogHelper.showAlertDialog(page, (new StringBuilder("\u6E29\u99A8\u63D0\u793A\uFF1A")).append(message.getData().getString("content")).toString(), R.drawable.info_icon);
			}
			else if(message.what == -3)
			{
				String msgText = message.getData().getString("content");
				// The notice dialog receives the bundled content and a fixed second string.
				DialogHelper.showNoticeDialog(page, msgText, "\u4E25\u91CD\u9519\u8BEF");
			}
		}
	}
}
