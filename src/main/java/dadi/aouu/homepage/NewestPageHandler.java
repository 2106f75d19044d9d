/*
 * Runs on the thread that created it and turns NewestPage's message codes into UI work. Code 0
 * ends a list load and rebuilds the rows. Codes 2 and 3 store an icon or redraw the list. Codes
 * -1, -2 and -3 show the bundle's "content" text as a toast, an alert or a notice dialog. Code 1
 * and any other code do nothing.
 */
package dadi.aouu.homepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.image.BitmapScaler;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class NewestPageHandler extends Handler {
	final NewestPage page;

	NewestPageHandler(NewestPage page) {
		super();
		this.page = page;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			page.loading = false;
			// Raises the image loader's upper bound to the item count, so a following icon pass
			// can reach the newly added rows.
			page.pageIndex4 = page.items.size();
			page.refreshList();
		} else if (msg.what == 1) {
		} else if (msg.what == 2) {
			Bundle bundle = msg.getData();
			int id = bundle.getInt("id");
			int mode = bundle.getInt("mode");
			String fileName = bundle.getString("filename");
			// The bundle id is the row index; the file is scaled to the configured icon size
			// before it is stored in the adapter.
			if (id >= 0 && id <= page.adapter.getCount()) {
				Bitmap logo = BitmapScaler.scaleBitmap(fileName,
						AppConfig.iconWidth, AppConfig.iconHeight);
				page.adapter.setLogo(logo, id);
			}
			// Redraws only while page.active is set; the logo stays stored in the adapter either
			// way.
			if (page.active) {
				page.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 3) {
			// Posted by the image loader after it set a cached logo, because that thread must not
			// touch the list view itself.
			page.adapter.notifyDataSetChanged();
		} else if (msg.what == -1) {
			Bundle bundle = msg.getData();
			String content = bundle.getString("content");
			Toast.makeText(page, content, Toast.LENGTH_LONG).show();
		} else if (msg.what == -2) {
			Bundle bundle = msg.getData();
			String content = bundle.getString("content");
			DialogHelper.showAlertDialog(page, "温馨提示：" + content,
					R.drawable.info_icon);
		} else if (msg.what == -3) {
			Bundle bundle = msg.getData();
			String content = bundle.getString("content");
			String title = "严重错误";
			DialogHelper.showNoticeDialog(page, content, title);
		}
	}
}
