package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

import java.io.File;

 /**
  * Background thread over update rows unusedIndexV to unusedIndexW, bounded by the list size. Cached
  * icons are used directly; the rest are queued for download.
  */
 final class NewestIconLoader extends Thread
{
	final GameChildPage page;
	NewestIconLoader( GameChildPage page)
	{
		this.page = page;
	}
	@Override
	public final void run()
	{
		super.run();
		if ( page.unusedIndexV < page.updateItems.size() && page.unusedIndexV <= page.unusedIndexW )
		{
			for ( int i = page.unusedIndexV; i < page.updateItems.size() && i <= page.unusedIndexW; i++ )
			{
				MessageRecord msg = ( MessageRecord )page.updateItems.get( i );
				// 跳过协议和主机部分
				int number = msg.time.indexOf( "/", 8 );
				String filename = "";
				if ( number >= 0 )
				{
					filename = msg.time.substring( number + 1 ).replaceAll( "/", "_" );
					String nBmpFileName = FileUtil.resolvePath( "cache/" + filename );
					File file = new File( nBmpFileName );
					if ( file.exists() )
					{
						Bitmap temp = BitmapFactory.decodeFile( nBmpFileName );
						if ( temp != null )
						{
							msg.avatar = temp;
							page.updateAdapter.setLogo( temp, i );
							Message msg1 = new Message();
							msg1.what = 31;
							page.handler.sendMessage( msg1 );
							continue;
						}
						// An undecodable cache file is deleted so the download can write it again.
						file.delete();
					}
				}
				// Type i + 10001 + pageIndex reaches onData with offset i + 10001, the update icon
				// range.
				DownloadManager.instance.addDownload( msg.time, GameChildPage.instance, i + 10001 + page.pageIndex, filename, "cache" );
			}
		}
	}
}
