/*
 * Applies ebookDetailsPage background results on the handler's thread, keyed by msg.what. Code 2
 * decodes a downloaded screenshot file into iconBitmaps at the index carried in "id", and code 5
 * confirms an error report; both return at once. Code 100 redraws the page indicators around
 * currentIndex. Codes -1, -2 and -3 show the bundle's "content" text as a toast, an alert or a
 * notice dialog.
 */
package dadi.aouu.softdesc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.DialogHelper;

final class EbookDetailsHandler extends Handler
{
	final ebookDetailsPage page;
	
	EbookDetailsHandler(ebookDetailsPage page)
	{
		this.page=page;
	}
	
@Override
public final void handleMessage(Message msg)
{
  super.handleMessage(msg);
  if (msg.what==2)
  {
	  Bundle bundle=msg.getData();
	  // ebookDetailsPage.onData sets id to the task type minus pageIndex minus 6, so the first
	  // screenshot arrives as 0.
	  int nPos=bundle.getInt("id");
	  Log.i("XXXXXXX","51 nPos="+nPos);
	  bundle.getInt("mode");
	  String nBmpFileName=bundle.getString("filename");
	  Log.i("XXXXXXX","51 nBmpFileName="+nBmpFileName);

	  if (nPos>=0&&nPos<=page.images.size())
	  {
		  // decodeFile yields null for a file it cannot read or decode, and that null is stored in
		  // the slot.
		  Bitmap IconBmp11 = BitmapFactory.decodeFile(nBmpFileName);
          page.iconBitmaps[nPos]=IconBmp11;
          Log.i("XXXXXXX","51 SetIconBmp="+(IconBmp11==null?false:true));
	  };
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
			  if (page.indicators[i] != null) {
				  // With three indicators and currentIndex 1, slot 1 gets the highlight drawable
				  // and slots 0 and 2 get the normal one.
				  if (i == page.currentIndex) {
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
