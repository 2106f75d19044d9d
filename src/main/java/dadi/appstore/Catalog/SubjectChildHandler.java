/*
 * Turns message codes into UI work for the subject child page. Code 0 calls setupViews, 2 places a
 * downloaded icon, 3 redraws the list, and -1, -2 and -3 show a toast, an alert dialog or a notice
 * dialog with the "content" string. Code 1 and unknown codes are ignored.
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

final class SubjectChildHandler extends Handler {
	final SubjectChildPage page;

	SubjectChildHandler(SubjectChildPage subjectChildPage) {
		super();
		this.page = subjectChildPage;
	}

	@Override
	public final void handleMessage(Message message) {
        super.handleMessage(message);
        if(message.what == 0) {
            page.setupViews();
        }else if(message.what != 1) {
            if(message.what == 2) {
                Bundle data = message.getData();
                // The keys "id" and "filename" give the row and the file. A row outside 0 to the
                // adapter's count gets no logo, but the redraw check still runs.
                int index = data.getInt("id");
                data.getInt("mode");
                String fileName = data.getString("filename");
                if(index >= 0 && index <= page.adapter.getCount()) {
                    Bitmap bitmap = BitmapScaler.scaleBitmap(fileName, AppConfig.iconWidth, AppConfig.iconHeight);
                    page.adapter.setLogo(bitmap, index);
                }

                // Code 2 redraws only while page.active is set, while code 3 always redraws.
                if(page.active) {
                    page.adapter.notifyDataSetChanged();
                }
            }else if(message.what == 3) {
                page.adapter.notifyDataSetChanged();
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
