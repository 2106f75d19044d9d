package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.image.BitmapScaler;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;

/**
 * Handles EbookChildPage messages on the UI thread. Messages 0 to 2 mean a list was loaded, 20 to
 * 22 bring a downloaded cover, 30 to 32 only refresh, and -1 to -3 show text.
 */
final class EbookChildHandler extends Handler {
	final EbookChildPage page;

	EbookChildHandler(EbookChildPage page) {
		this.page = page;
	}

	public final void handleMessage(Message msg) {

		super.handleMessage(msg);
		
		// Every message, including toasts and dialogs, is dropped while the page is inactive.
		if (page.active == false)
			return;

		if (msg.what == 0) {
			page.dataReady = false;
			// Each list-loaded branch stores the list's current size as an end bound before
			// refreshing.
			page.scrollPosition = page.firstItems.size();
			Log.i("XXXXXXX","TopSartId=" + page.pageCount + "TopEndId=" + page.scrollPosition);
			page.refreshFirstList();
		} else if (msg.what == 1) {
			page.dataReady = false;
			page.secondLoaded = false;
			// focusFlag is the inclusive upper bound that NewestCoverLoader walks to.
			page.focusFlag = page.secondItems.size();
			Log.i("XXXXXXX","NewestSartId=" + page.visibleCount + "NewestEndId=" + page.focusFlag);
			page.refreshSecondList();
		} else if (msg.what == 2) {
			page.thirdLoaded = false;
			page.dataReady = false;
			// pendingCount is the inclusive upper bound that ScoreCoverLoader walks to.
			page.pendingCount = page.thirdItems.size();
			Log.i("XXXXXXX","ScoreSartId=" + page.pendingCount + "ScoreEndId=" + page.pendingCount);
			page.refreshThirdList();			
		} else if (msg.what == 20) {
			Bundle bundle = msg.getData();
			// Bundle "id" is the list position and "filename" is the local cover file. "mode" is
			// read but not used.
			int nPos = bundle.getInt("id");
			Log.i("XXXXXXX","nPos=" + nPos );
			int nMode = bundle.getInt("mode");
			String nBmpFileName = bundle.getString("filename");
			Log.i("XXXXXXX","nBmpFileName=" + nBmpFileName);
			if (nPos >= 0 && nPos <= page.firstAdapter.getCount()) {
				int nWidth = AppConfig.iconWidth;
				int nHeight = AppConfig.iconHeight;
				Bitmap bmpTarget = null;
				Bitmap bmpSource = BitmapFactory.decodeFile(nBmpFileName);
				// If decoding fails, bmpTarget stays null and setIcon receives null.
				if (bmpSource != null){
					int nSourceWidth = bmpSource.getWidth();
					int nSourceHeight = bmpSource.getHeight();
					
					// scale uniformly to the icon width
					Matrix matrix = new Matrix();
					// The same factor on both axes keeps the aspect ratio, so iconHeight is not
					// used. For example, iconWidth 80 and a 160x240 source give a factor of 0.5
					// and an 80x120 result.
					float scaleWidth = ((float) nWidth/ nSourceWidth);  
				    matrix.postScale(scaleWidth , scaleWidth);	
					bmpTarget = Bitmap.createBitmap(bmpSource, 0, 0, nSourceWidth, nSourceHeight, matrix, true);					
				}			
				page.firstAdapter.setIcon(bmpTarget, nPos);	
				Log.i("XXXXXXX", "SetIconBmp=" + (bmpTarget == null ? false : true) );
			}
			if (page.active)
				page.firstAdapter.notifyDataSetChanged();
		} else if (msg.what == 30) {
			// The cover loaders already set the icon before sending 30, 31 or 32, so only a redraw
			// is needed.
			page.firstAdapter.notifyDataSetChanged();
		} else if (msg.what == 21) {
			Bundle bundle = msg.getData();
			int nPos = bundle.getInt("id");
			Log.i("XXXXXXX","21 nPos=" + nPos );
			int nMode = bundle.getInt("mode");
			String nBmpFileName = bundle.getString("filename");
			Log.i("XXXXXXX","21  nBmpFileName=" + nBmpFileName);
			if (nPos >= 0 && nPos <= page.secondAdapter.getCount()) {
				int nWidth = AppConfig.iconWidth;
				int nHeight = AppConfig.iconHeight;
				Bitmap bmpTarget = BitmapScaler.scaleBitmap(nBmpFileName, nWidth, nHeight);
				page.secondAdapter.setIcon(bmpTarget, nPos);		
				Log.i("XXXXXXX", "21  SetIconBmp=" + (bmpTarget == null ? false : true) );
			}
			if (page.active)
				page.secondAdapter.notifyDataSetChanged();
		} else if (msg.what == 31) {
			page.secondAdapter.notifyDataSetChanged();
		} else if (msg.what == 22) {
			Bundle bundle = msg.getData();
			int nPos = bundle.getInt("id");
			Log.i("XXXXXXX","31 nPos=" + nPos );
			int nMode = bundle.getInt("mode");
			String nBmpFileName = bundle.getString("filename");
			Log.i("XXXXXXX","31  nBmpFileName=" + nBmpFileName);
			if (nPos >= 0 && nPos <= page.thirdAdapter.getCount()) {
				int nWidth = AppConfig.iconWidth;
				int nHeight = AppConfig.iconHeight;
				Bitmap bmpTarget = BitmapScaler.scaleBitmap(nBmpFileName, nWidth, nHeight);
				page.thirdAdapter.setIcon(bmpTarget, nPos);		
				Log.i("XXXXXXX", "31  SetIconBmp=" + (bmpTarget == null ? false : true) );
			}
			page.thirdAdapter.notifyDataSetChanged();
		} else if (msg.what == 32) {
			page.thirdAdapter.notifyDataSetChanged();
		} else if (msg.what == -1) {
			// Messages -1, -2 and -3 show Bundle "content" as a toast, an alert dialog and a
			// notice dialog.
			String strContent = msg.getData().getString("content");
			Toast.makeText(page, strContent, Toast.LENGTH_LONG).show();
		} else if (msg.what == -2) {
			String strContent = msg.getData().getString("content");
			DialogHelper.showAlertDialog(
					page,
					"温馨提示：" + strContent,
					R.drawable.info_icon);
		} else if (msg.what == -3) {
			String strContent = msg.getData().getString("content");
			DialogHelper.showNoticeDialog(
					page,
					strContent,
					"严重错误");
		}
	}
}
