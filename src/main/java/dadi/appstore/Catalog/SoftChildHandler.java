/*
 * Runs on the thread that created it and applies background results to the three tabs of the soft
 * child page. These are newly loaded pages of records, downloaded icons, redraw requests from the
 * icon loader threads, and notices. The scroll listeners set paused when they request a page; the
 * page-loaded codes clear it so the next request can go out.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.image.BitmapScaler;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

final class SoftChildHandler extends Handler {
	SoftChildHandler(SoftChildPage softchildpage) {
		super();
		page = softchildpage;
	}

	// 0-2: page of a tab loaded; 20-22: icon downloaded; 30-32: icon from cache.
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// paused is shared by all three tabs, so a page arriving for any tab lets every tab
		// request again. Tabs 2 and 3 also reset their loaded flag here, before the visible count
		// is set to the list size and the new rows are appended.
		if (message.what == 0) {
			page.paused = false;
			page.firstVisibleCount = page.firstItems.size();
			page.appendFirstItems();
		} else if (message.what == 1) {
			page.paused = false;
			page.secondLoaded = false;
			page.secondVisibleCount = page.secondItems.size();
			page.appendSecondItems();
		} else if (message.what == 2) {
			page.thirdLoaded = false;
			page.paused = false;
			page.thirdVisibleCount = page.thirdItems.size();
			page.appendThirdItems();
		} else if (message.what == 20) {
			Bundle bundle = message.getData();
			int i = bundle.getInt("id");
			int j = bundle.getInt("mode");
			String s = bundle.getString("filename");
			// The bundle's id is taken as the adapter position. Tabs 1 and 3 scale the file to
			// AppConfig.iconWidth by iconHeight, while tab 2 decodes it at full size.
			if (i >= 0 && i <= page.firstAdapter.getCount()) {
				Bitmap bitmap = BitmapScaler.scaleBitmap(s,
						AppConfig.iconWidth, AppConfig.iconHeight);
				page.firstAdapter.setLogo(bitmap, i);
			}
			// The logo is stored even while the page is inactive; only the redraw waits for it.
			if (page.active)
				page.firstAdapter.notifyDataSetChanged();
		} else if (message.what == 30)
			page.firstAdapter.notifyDataSetChanged();
		else if (message.what == 21) {
			Bundle bundle1 = message.getData();
			int k = bundle1.getInt("id");
			int l = bundle1.getInt("mode");
			String s1 = bundle1.getString("filename");
			if (k >= 0 && k <= page.secondAdapter.getCount()) {
				Bitmap bitmap1 = BitmapFactory.decodeFile(s1);
				page.secondAdapter.setLogo(bitmap1, k);
			}
			if (page.active)
				page.secondAdapter.notifyDataSetChanged();
		} else if (message.what == 31)
			page.secondAdapter.notifyDataSetChanged();
		else if (message.what == 22) {
			Bundle bundle2 = message.getData();
			int i1 = bundle2.getInt("id");
			int j1 = bundle2.getInt("mode");
			String s2 = bundle2.getString("filename");
			if (i1 >= 0 && i1 <= page.thirdAdapter.getCount()) {
				Bitmap bitmap2 = BitmapScaler.scaleBitmap(s2,
						AppConfig.iconWidth, AppConfig.iconHeight);
				page.thirdAdapter.setLogo(bitmap2, i1);
			}
			if (page.active)
				page.thirdAdapter.notifyDataSetChanged();
		} else if (message.what == 32)
			page.thirdAdapter.notifyDataSetChanged();
		else if (message.what == -1) {
			// Codes -1 to -3 read their text from content: a long toast, an alert with a fixed
			// prefix and info icon, or a notice dialog with a fixed title.
			String s3 = message.getData().getString("content");
			Toast.makeText(page, s3, Toast.LENGTH_LONG).show();
		} else if (message.what == -2)
			DialogHelper.showAlertDialog(
					page,
					(new StringBuilder("\u6E29\u99A8\u63D0\u793A\uFF1A"))
							.append(message.getData().getString("content"))
							.toString(), R.drawable.info_icon);
		else if (message.what == -3) {
			String s4 = message.getData().getString("content");
			DialogHelper.showNoticeDialog(page, s4, "\u4E25\u91CD\u9519\u8BEF");
		}
	}

	final SoftChildPage page;
}
