/*
 * Applies two message kinds on the main page's thread. What 1 carries a package string and a type:
 * the matching entry leaves the app list, the list is re-sorted, a non-zero type re-adds the
 * package, and the installed and downloaded pages refresh if open. What 2 carries a count, which
 * is drawn on a badge over the manager icon that becomes tab 3's image.
 */
package dadi.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import dadi.aouu.Manager.DownLoadedPage;
import dadi.aouu.Manager.InstalledPage;
import dadi.aouu.util.AppConfig;

import java.util.Collections;

final class MainMessageHandler extends Handler {
	final MainPage page;
	
	MainMessageHandler(MainPage page) {
		this.page = page;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				String pkgName = bundle.getString("pkg");
				int type = bundle.getInt("type");
				// strip the "package:" prefix
				int start = pkgName.toLowerCase().indexOf("package:");
				// Keeps the lower-cased text after "package:", whose length is 8, so
				// "package:com.x" yields "com.x".
				pkgName = pkgName.toLowerCase().substring(start + 8);
				
				// Removes only the first entry whose name matches, ignoring case.
				for (int i = 0; i < MainPage.instance.appList.size(); i++) {
					if (((AppInfo)MainPage.instance.appList.get(i)).packageName.equalsIgnoreCase(pkgName)) {
						MainPage.instance.appList.remove(i);
						break;
					}
				}
				Collections.sort(page.appList, new FlagComparator(page));
				// Type 0 means removal only.
				if (type != 0)
					page.addPackageInfo(pkgName);
				
				if (InstalledPage.instance != null)
					InstalledPage.instance.refreshList();
				if (DownLoadedPage.instance != null)
					DownLoadedPage.instance.refreshList();
			}
		} else if (msg.what == 2) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				int num = bundle.getInt("num");
				Bitmap bitmap = BitmapFactory.decodeResource(page.getResources(), R.drawable.manager);
				
				Context gContext = page;
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				Bitmap badged = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(badged);

				Paint paint = new Paint();
				paint.setDither(true);
				paint.setFilterBitmap(true);
				Rect src = new Rect(0, 0, w, h);
				Rect dst = src;

				canvas.drawBitmap(bitmap, src, dst, paint);

				// create the object used to draw the count
				Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
				p.setColor(Color.GREEN);
				// Text size is half the icon width: 24 for a 48-pixel icon.
				p.setTextSize(w / 2);
				p.setTypeface(Typeface.DEFAULT_BOLD);

				// badge in the top right corner of the tab icon
				Bitmap bitmapInfo = BitmapFactory.decodeResource(gContext.getResources(), R.drawable.info);
				Rect src1 = new Rect(0, 0, bitmapInfo.getWidth(), bitmapInfo.getHeight());
				// Badge sits flush with the icon's right edge, 3 pixels down.
				Rect des1 = new Rect(dst.right - bitmapInfo.getWidth(), dst.top + 3, dst.right, dst.top + 3 + bitmapInfo.getHeight());
				canvas.drawBitmap(bitmapInfo, src1, des1, paint);

				p.setColor(Color.WHITE);
				// draw the count
				canvas.drawText(String.valueOf(num), dst.right - bitmapInfo.getWidth() * 2 / 3, bitmapInfo.getHeight() * 3 / 4 + 5, p);
				bitmapInfo.recycle();
				
				((ImageView) page.tabHost.getTabWidget().getChildTabViewAt(3).findViewById(R.id.imageView1))
						.setImageBitmap(badged);
				if (InstalledPage.instance != null) {
					InstalledPage.instance.refreshList();
				}
				// Makes MainTabChangeListener open manager sub-tab 0 on the next visit to tab 3.
				AppConfig.updateBadgeShown = true;
			}
		}
	}
}
