/*
 * Applies, on the thread that created it, the updates posted for EbookPage's single cover list.
 * Message 2 puts a downloaded cover into the adapter and 3 only refreshes it. Messages -1, -2 and
 * -3 show the text stored under "content" as a toast, an alert or a notice dialog. Codes 0 and 1,
 * like any other value, do nothing.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.image.BitmapScaler;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class EbookPageHandler extends Handler {
	final EbookPage page;

	EbookPageHandler(EbookPage page) {
		this.page = page;
	}

	public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		// messages 0 and 1 need no handling here
		if (msg.what != 0 && msg.what != 1) {
		     if (msg.what == 2) {
				 Bundle bundle = msg.getData();
				 int nPos = bundle.getInt("id");
				 int nMode = bundle.getInt("mode");
				 String nBmpFileName = bundle.getString("filename");
				 if (nPos >= 0 && nPos <= page.adapter.getCount()) {
					 // Covers here are one and a half times the icon size. With iconWidth 72 and
					 // iconHeight 96, the target is 108 by 144. For odd sizes, integer division
					 // drops the half pixel.
					 int nWidth = AppConfig.iconWidth + AppConfig.iconWidth/2;
					 int nHeight = AppConfig.iconHeight + AppConfig.iconHeight/2;
					 Bitmap bmpTarget = BitmapScaler.scaleBitmap(
								nBmpFileName, nWidth,
								nHeight);
					 page.adapter.setLogo(bmpTarget, nPos);			    	
				 }
				 // This handler has no early return for an inactive page, so the logo is set
				 // anyway and only the refresh depends on active.
				 if (page.active)
					 page.adapter.notifyDataSetChanged();
		    }
			else if (msg.what == 3){				
				this.page.adapter.notifyDataSetChanged();
			}
			else if (msg.what == -1) {
				String strContent = msg.getData().getString("content");
				Toast.makeText(this.page, strContent, Toast.LENGTH_LONG).show();
			}
			else if (msg.what == -2) {
				String strContent = msg.getData().getString("content");
				DialogHelper.showAlertDialog(
						this.page,
						"温馨提示：" + strContent,
						R.drawable.info_icon);
			}
			else if (msg.what == -3) {
				String strContent = msg.getData().getString("content");
				DialogHelper.showNoticeDialog(
						this.page,
						strContent,
						"严重错误");
			}

		}
	}
}
