/*
 * Fills recommend list icons for GameChildPage on a worker thread. A cache hit sets both the
 * record avatar and the adapter logo and posts message 30 for a redraw. A miss is handed to
 * DownloadManager with GameChildPage.instance as the listener.
 */
package dadi.appstore.Catalog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

import java.io.File;

/**
 * Background thread over recommend rows unusedIndexR to unusedIndexS, bounded by the list size. A decodable
 * cached icon is used directly; otherwise the icon is queued for download.
 */
final class TopIconLoader extends Thread
{
	final GameChildPage page;
	TopIconLoader( GameChildPage page)
	{
		this.page = page;
	}
	@Override
	public final void run()
	{
		super.run();
		// The end index is inclusive, so R=0 and S=5 cover six rows if that many exist. A start
		// past the list skips the loop.
		if ( page.unusedIndexR < page.recommendItems.size() && page.unusedIndexR <= page.unusedIndexS )
		{
			for ( int i = page.unusedIndexR; i < page.recommendItems.size() && i <= page.unusedIndexS; i++ )
			{
				MessageRecord msg = ( MessageRecord )page.recommendItems.get( i );
				// 跳过协议和主机部分
				int number = msg.time.indexOf( "/", 8 );
				// When no slash is found, the name stays empty and the icon goes straight to
				// download.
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
							page.recommendAdapter.setLogo( temp, i );
							Message msg1 = new Message();
							msg1.what = 30;
							page.handler.sendMessage( msg1 );
							continue;
						}
						// A cached file that fails to decode is deleted and then downloaded again.
						file.delete();
					}
				}
				// The type offset i + 6 identifies row i in the recommend icon range.
				DownloadManager.instance.addDownload( msg.time, GameChildPage.instance, i + 6 + page.pageIndex, filename, "cache" );
			}
		}
	}
}
