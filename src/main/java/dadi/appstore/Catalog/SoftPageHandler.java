/*
 * Turns message codes into UI work for the category page. Code 2 sets a downloaded icon, 3 redraws
 * the list, and -1, -2 and -3 show a toast, an alert dialog or a notice dialog with the bundle's
 * "content" text. Codes 0 and 1 and any other code do nothing.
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

final class SoftPageHandler extends Handler {
	final SoftPage page;

    SoftPageHandler(SoftPage softPage) {
        super();
        page = softPage;
    }

	@Override
	public final void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.what != 0 && message.what != 1) {
            if(message.what == 2) {
                Bundle data = message.getData();
                // The bundle's "id" is the adapter row and "filename" the downloaded file. The
                // index must lie between 0 and the adapter's count.
                int index = data.getInt("id");
                data.getInt("mode");
                String fileName = data.getString("filename");
                if(index >= 0 && index <= page.categoryAdapter.getCount()) {
                    // The file is scaled to AppConfig.iconWidth by AppConfig.iconHeight before it
                    // becomes the row's logo.
                    Bitmap bitmap = BitmapScaler.scaleBitmap(fileName, AppConfig.iconWidth, AppConfig.iconHeight);
                    page.categoryAdapter.setLogo(bitmap, index);
                }

                // For code 2 the list is redrawn only while page.active is true, but the logo is
                // stored either way.
                if(page.active) {
                    page.categoryAdapter.notifyDataSetChanged();
                }
            }else if(message.what == 3) {
                page.categoryAdapter.notifyDataSetChanged();
            }else if(message.what == -1) {
                String content = message.getData().getString("content");
                Toast.makeText(page, content, Toast.LENGTH_LONG).show();
            }else if(message.what == -2) {
                DialogHelper.showAlertDialog(page, "温馨提示："+message.getData().getString("content"), R.drawable.info_icon);
            }else if(message.what == -3) {
                String content = message.getData().getString("content");
                DialogHelper.showNoticeDialog(page, content, "严重错误");
            }
        }
	}
}
