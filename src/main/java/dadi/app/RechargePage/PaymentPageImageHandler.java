/*
 * Updates PaymentPage's list when cover images become ready. Message 2 carries a file path and a
 * row index: it decodes that file into the row's logo and redraws only while the page is active.
 * Message 3 always redraws, after PaymentPageImageLoader has set a cached logo itself.
 */
package dadi.app.RechargePage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PaymentPageImageHandler extends Handler {
	final PaymentPage page;

	PaymentPageImageHandler(PaymentPage page0) {
		page = page0;
	}

	/** 专辑封面下载完毕后刷新界面图片 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {

		} else if (msg.what == 1) {

		} else if (msg.what == 2) {

			Bundle data = msg.getData();
			int index = data.getInt("id");
			String FileName = data.getString("filename");
			Log.i("XXXXXXX", "FileName=" + FileName + " id=" + index);
			if ((index >= 0) && (index <= page.payAdapter.getCount())) {
				Bitmap bitmap = BitmapFactory.decodeFile(FileName);
				page.payAdapter.setLogo(bitmap, index);
			}
			if (page.active) {
				page.payAdapter.notifyDataSetChanged();

			}

		} else if (msg.what == 3) {
			page.payAdapter.notifyDataSetChanged();

		} else if (msg.what == -1) {

		} else if (msg.what == -2) {

		} else {

		}
	}

}
