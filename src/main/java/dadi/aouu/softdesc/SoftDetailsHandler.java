/*
 * Applies SoftDetailsPage background results on the handler's thread, keyed by msg.what. Code 0
 * builds the gallery, the bitmap array and the indicators, then starts image loading. Codes 2 and
 * 3 need that array and the gallery adapter, so code 0 must come first. Code 2 stores a downloaded
 * screenshot, 3 refreshes the galleries after a cached image was set, and 5 confirms an error
 * report. Code 100 redraws the indicators around page.position, and negative codes show the
 * "content" text.
 */
package dadi.aouu.softdesc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Gallery;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class SoftDetailsHandler extends Handler
{
	final SoftDetailsPage page;
	
	SoftDetailsHandler(SoftDetailsPage page)
	{
		this.page=page;
	}
	
	@Override
	public final void handleMessage(Message msg)
	  {
	    super.handleMessage(msg);
	    if (msg.what==0) {
	    	page.gallery = ((Gallery)page.findViewById(R.id.imageGallery));
	    	page.galleryAdapter = new GalleryImageAdapter(page, SoftDetailsPage.instance, 1);
	    	
	    	page.gallery.setAdapter(page.galleryAdapter);
	      page.bitmaps = null;
	      // The array is sized to the current URL count before startImageLoad. ImageDownloadThread
	      // writes into it by index, so it must exist before the thread runs.
	      page.bitmaps = new Bitmap[page.images.size()];
	      page.addIndicators(page.images.size());
	      page.startImageLoad();
	      page.galleryAdapter.notifyDataSetChanged();
	      return;
	    }
	    if (msg.what==2)
	    {
	    	Bundle bundle=msg.getData();
	    	int nPos=bundle.getInt("id");
	    	Log.i("XXXXXXX","51 nPos="+nPos);
	    	bundle.getInt("mode");
	    	String nBmpFileName=bundle.getString("filename");
	    	Log.i("XXXXXXX","51 nBmpFileName="+nBmpFileName);

	    	if (nPos>=0&&nPos<=page.images.size())
	    	{
	    		Bitmap IconBmp11 = BitmapFactory.decodeFile(nBmpFileName);
	          // decodeFile returns null for an unreadable file, and that null replaces the slot's
	          // contents.
	          page.bitmaps[nPos]=IconBmp11;
	          Log.i("XXXXXXX","51 SetIconBmp="+(IconBmp11==null?false:true));
	    	};

	    	// When the page is not active the bitmap is only stored; it shows up at a later
	    	// adapter refresh.
	    	if (page.active) {
	        	page.galleryAdapter.notifyDataSetChanged();
	        	// fullAdapter can be null, so it is refreshed only when present.
	        	if (page.fullAdapter!=null) page.fullAdapter.notifyDataSetChanged();
	        };
	      return;
	    }
	    if (msg.what==3)
	    {
	    	// Message 3 comes from ImageDownloadThread after it placed a cached bitmap. Unlike
	    	// code 2, this branch refreshes without checking page.active.
	    	page.galleryAdapter.notifyDataSetChanged();
    	if (page.fullAdapter!=null) page.fullAdapter.notifyDataSetChanged();
	      return;
	    }
	    if (msg.what==5)
	    {
	    	Toast.makeText(page, "报错成功", Toast.LENGTH_LONG).show();
	    	return;
	    }
	    if (msg.what==100) {
	      if (page.indicators!=null) {
	        int i = 0;
	        while (i < page.indicators.length)
	        {
	          if (page.indicators[i] != null)
	          {
	            // Only the indicator at page.position is highlighted: with position 0, slot 0 is
	            // highlighted and every other non-null slot is drawn normal.
	            if (i == page.position) {
	            	page.indicators[i].setImageResource(R.drawable.indicator_highlight);
	            } else {
	            	page.indicators[i].setImageResource(R.drawable.indicator_normal);
	            }
	            page.indicators[i].invalidate();
	          }
	          i++;
	        }
	      }
	    }
	    else if (msg.what==-1)
	    {
	    	Bundle bundle=msg.getData();
			 String Info=bundle.getString("content");
			  Toast.makeText(page, Info, Toast.LENGTH_LONG).show();
	    }
	    else if (msg.what==-2)
	    {
	    	Bundle bundle=msg.getData();
			 String Info=bundle.getString("content");
			 
			  DialogHelper.showAlertDialog(page, "温馨提示："+Info, R.drawable.info_icon);
	    }
	    else if (msg.what==-3)
	    {
	    	Bundle bundle=msg.getData();
			 String Info=bundle.getString("content");
			  DialogHelper.showNoticeDialog(page, Info, "严重错误");
	    }
	  }
}
