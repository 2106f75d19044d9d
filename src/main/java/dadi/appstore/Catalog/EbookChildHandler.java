/*
 * Applies, on the thread that created it, the updates that EbookChildPage's three lists receive
 * from the cover loaders and other code. Messages 0, 1 and 2 clear isLoading, take the list's size
 * as its last index and append it to the list view. Messages 20, 21 and 22 put one downloaded
 * cover into the matching adapter, and 30, 31 and 32 only refresh an adapter. Negative codes show
 * the text stored under "content". Every message is dropped once the page's active flag is false.
 */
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

final class EbookChildHandler extends Handler {
	final EbookChildPage page;

	EbookChildHandler(EbookChildPage page) {
		this.page = page;
	}

	public final void handleMessage(Message msg) {

		super.handleMessage(msg);
		
		// This check comes first, so a message that arrives after the page has gone inactive
		// touches none of its adapters and shows no toast or dialog.
		if (page.active == false)
			return;

		if (msg.what == 0) {
			page.isLoading = false;
			page.visibleItemCount1 = page.arrayList1.size();
			Log.i("XXXXXXX","TopSartId=" + page.firstVisibleItem1 + "TopEndId=" + page.visibleItemCount1);
			page.appendListView1();
		} else if (msg.what == 1) {
			page.isLoading = false;
			// Only the second and third results clear a needInitList flag; message 0 leaves the
			// first list's flags alone.
			page.needInitList2 = false;
			// visibleItemCount2 is the inclusive upper bound that NewestCoverLoader walks to.
			page.visibleItemCount2 = page.arrayList2.size();
			Log.i("XXXXXXX","NewestSartId=" + page.firstVisibleItem2 + "NewestEndId=" + page.visibleItemCount2);
			page.appendListView2();
		} else if (msg.what == 2) {
			page.needInitList3 = false;
			page.isLoading = false;
			// visibleItemCount3 is the inclusive upper bound that ScoreCoverLoader walks to.
			page.visibleItemCount3 = page.arrayList3.size();
			Log.i("XXXXXXX","ScoreSartId=" + page.visibleItemCount3 + "ScoreEndId=" + page.visibleItemCount3);
			page.appendListView3();			
		} else if (msg.what == 20) {
			// The sender stores the list position under "id" and the path of the downloaded image
			// file under "filename".
			Bundle bundle = msg.getData();
			int nPos = bundle.getInt("id");
			Log.i("XXXXXXX","nPos=" + nPos );
			int nMode = bundle.getInt("mode");
			String nBmpFileName = bundle.getString("filename");
			Log.i("XXXXXXX","nBmpFileName=" + nBmpFileName);
			if (nPos >= 0 && nPos <= page.adapter1.getCount()) {
				int nWidth = AppConfig.iconWidth;
				int nHeight = AppConfig.iconHeight;
				Bitmap bmpTarget = null;
				Bitmap bmpSource = BitmapFactory.decodeFile(nBmpFileName);
				// If decoding fails, bmpTarget stays null and setLogo receives null.
				if (bmpSource != null){
					int nSourceWidth = bmpSource.getWidth();
					int nSourceHeight = bmpSource.getHeight();
					
					// scale uniformly to the icon width
					Matrix matrix = new Matrix();
					// One factor for both axes keeps the aspect ratio, so the height does not
					// follow iconHeight. For example, with iconWidth 72 and a 144 by 200 source,
					// scaleWidth is 0.5 and the cover comes out 72 by 100.
					float scaleWidth = ((float) nWidth/ nSourceWidth);  
				    matrix.postScale(scaleWidth , scaleWidth);	
					bmpTarget = Bitmap.createBitmap(bmpSource, 0, 0, nSourceWidth, nSourceHeight, matrix, true);					
				}			
				page.adapter1.setLogo(bmpTarget, nPos);	
				Log.i("XXXXXXX", "SetIconBmp=" + (bmpTarget == null ? false : true) );
			}
			if (page.active)
				page.adapter1.notifyDataSetChanged();
		} else if (msg.what == 30) {
			page.adapter1.notifyDataSetChanged();
		} else if (msg.what == 21) {
			Bundle bundle = msg.getData();
			int nPos = bundle.getInt("id");
			Log.i("XXXXXXX","21 nPos=" + nPos );
			int nMode = bundle.getInt("mode");
			String nBmpFileName = bundle.getString("filename");
			Log.i("XXXXXXX","21  nBmpFileName=" + nBmpFileName);
			if (nPos >= 0 && nPos <= page.adapter2.getCount()) {
				int nWidth = AppConfig.iconWidth;
				int nHeight = AppConfig.iconHeight;
				// The second and third lists use BitmapScaler with both icon dimensions instead of
				// the width-only matrix that the first list uses.
				Bitmap bmpTarget = BitmapScaler.scaleBitmap(nBmpFileName, nWidth, nHeight);
				page.adapter2.setLogo(bmpTarget, nPos);		
				Log.i("XXXXXXX", "21  SetIconBmp=" + (bmpTarget == null ? false : true) );
			}
			if (page.active)
				page.adapter2.notifyDataSetChanged();
		} else if (msg.what == 31) {
			page.adapter2.notifyDataSetChanged();
		} else if (msg.what == 22) {
			Bundle bundle = msg.getData();
			int nPos = bundle.getInt("id");
			Log.i("XXXXXXX","31 nPos=" + nPos );
			int nMode = bundle.getInt("mode");
			String nBmpFileName = bundle.getString("filename");
			Log.i("XXXXXXX","31  nBmpFileName=" + nBmpFileName);
			if (nPos >= 0 && nPos <= page.adapter3.getCount()) {
				int nWidth = AppConfig.iconWidth;
				int nHeight = AppConfig.iconHeight;
				Bitmap bmpTarget = BitmapScaler.scaleBitmap(nBmpFileName, nWidth, nHeight);
				page.adapter3.setLogo(bmpTarget, nPos);		
				Log.i("XXXXXXX", "31  SetIconBmp=" + (bmpTarget == null ? false : true) );
			}
			page.adapter3.notifyDataSetChanged();
		} else if (msg.what == 32) {
			page.adapter3.notifyDataSetChanged();
		} else if (msg.what == -1) {
			String strContent = msg.getData().getString("content");
			Toast.makeText(page, strContent, Toast.LENGTH_LONG).show();
		} else if (msg.what == -2) {
			String strContent = msg.getData().getString("content");
			// An alert gets a fixed prefix in front of the text, while the notice dialog at -3
			// shows the text as it is under a fixed title.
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
