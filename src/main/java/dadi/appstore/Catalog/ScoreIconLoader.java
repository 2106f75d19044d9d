package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

import java.io.File;

 /**
  * Background thread over rank rows unusedIndexZ to pageIndex2, bounded by the list size. Cached
  * icons are used directly; the rest are queued for download.
  */
 final class ScoreIconLoader extends Thread
{
	final GameChildPage page;
	ScoreIconLoader(GameChildPage page)
	{
		this.page = page;
	}
	@Override
	public final void run()
	{
		super.run();
		if ( page.unusedIndexZ < page.rankItems.size() && page.unusedIndexZ <= page.pageIndex2 )
		{
			for ( int i = page.unusedIndexZ; i < page.rankItems.size() && i <= page.pageIndex2; i++ )
			{
				MessageRecord msg = ( MessageRecord )page.rankItems.get( i );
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
							page.rankAdapter.setLogo( temp, i );
							Message msg1 = new Message();
							msg1.what = 32;
							page.handler.sendMessage( msg1 );
							continue;
						}
						// An undecodable cache file is deleted so the download can write it again.
						file.delete();
					}
				}
				// Type i + 20001 + pageIndex reaches onData with offset i + 20001, the rank icon
				// range.
				DownloadManager.instance.addDownload( msg.time, GameChildPage.instance, i + 20001 + page.pageIndex, filename, "cache" );
			}
		}
	}
}
