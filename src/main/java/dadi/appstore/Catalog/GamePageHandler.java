/*
 * Receives messages on the thread that created it and applies them to the game page: icon updates
 * for categoryAdapter, and notices shown as a toast or dialog. GamePageIconLoader posts what 3
 * after it has set a cached icon itself, while what 2 carries a downloaded file that is scaled and
 * set here.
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

final class GamePageHandler extends Handler {
	GamePageHandler(GamePage gamepage) {
		super();
		page = gamepage;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Codes 0 and 1 are accepted but do nothing beyond the base handler.
		if (message.what != 0 && message.what != 1)
			if (message.what == 2) {
				Bundle bundle = message.getData();
				int i = bundle.getInt("id");
				Log.i("XXXXXXX", (new StringBuilder("01 nPos=")).append(i)
						.toString());
				int j = bundle.getInt("mode");
				String s = bundle.getString("filename");
				Log.i("XXXXXXX", (new StringBuilder("01 nBmpFileName="))
						.append(s).toString());
				// The bundle's id is used directly as the adapter position, and the file is scaled
				// to AppConfig.iconWidth by iconHeight before it is stored.
				if (i >= 0 && i <= page.categoryAdapter.getCount()) {
					Bitmap bitmap = BitmapScaler.scaleBitmap(s,
							AppConfig.iconWidth, AppConfig.iconHeight);
					page.categoryAdapter.setLogo(bitmap, i);
					Log.i("XXXXXXX", (new StringBuilder("01 SetIconBmp="))
							.append(bitmap != null).toString());
				}
				// The logo is stored whether or not the page is active; only the redraw waits for
				// it.
				if (page.active)
					page.categoryAdapter.notifyDataSetChanged();
			} else if (message.what == 3)
				page.categoryAdapter.notifyDataSetChanged();
			else if (message.what == -1) {
				// Codes -1 to -3 read their text from content: a long toast, an alert with a fixed
				// prefix and info icon, or a notice dialog with a fixed title.
				String s1 = message.getData().getString("content");
				Toast.makeText(page, s1, Toast.LENGTH_LONG).show();
			} else if (message.what == -2)
				DialogHelper.showAlertDialog(
						page,
						(new StringBuilder("\u6E29\u99A8\u63D0\u793A\uFF1A"))
								.append(message.getData().getString("content"))
								.toString(), R.drawable.info_icon);
			else if (message.what == -3) {
				String s2 = message.getData().getString("content");
				DialogHelper.showNoticeDialog(page, s2, "\u4E25\u91CD\u9519\u8BEF");
			}
	}

	final GamePage page;
}
