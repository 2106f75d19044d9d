/*
 * Background thread that fills page.bitmaps with the screenshots listed in page.images. For each
 * URL it derives a cache file name. A cached file that decodes is used directly, and message 3
 * tells the handler to refresh the galleries. Otherwise the URL is queued with DownloadManager
 * under task type i+6+pageIndex, which carries index i back with the finished download.
 */
package dadi.aouu.softdesc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.util.FileUtil;

import java.io.File;

final class ImageDownloadThread extends Thread
{
	final SoftDetailsPage page;
	
	ImageDownloadThread(SoftDetailsPage page)
	{
		this.page=page;
	}
	
	@Override
	public final void run()
	  {
	    super.run();
	    int i = 0;
	    while (i < page.images.size())
	    {
	      String fileName = "";
	      String url=(String)page.images.get(i);
	      int p1=url.indexOf("/",8);
	      if (p1>=0)
	      {
	    	  fileName=url.substring(p1+1).replaceAll("/", "_");
	    	  String filePath=FileUtil.resolvePath("cache/"+fileName);
	    	  File ff=new File(filePath);
	    	  if (ff.exists())
	    	  {
	    		  Bitmap bmp = BitmapFactory.decodeFile(filePath);
	    		  if (bmp!=null)
	    		  {
	    			  page.bitmaps[i] = bmp;
	    			  Message message = new Message();
	              	message.what = 3;
	              	page.handler.sendMessage(message);
	    			  i++;
	    			  continue;
	    		  }
	    		  else
	    			  ff.delete();
	    	  }
	      }
	      Log.i("XXXXXXX","51 ImageUrl="+url);
	      DownloadManager.instance.addDownload(url, SoftDetailsPage.instance, i + 6 + page.pageIndex, fileName, "cache");
	      i++;
	    }
	  }	
}
