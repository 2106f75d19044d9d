/*
 * Background thread that supplies icons for the search page's visible rows, from firstVisible to
 * lastVisible within items. A row whose cached file decodes gets the bitmap, and the handler is
 * sent code 3. Every other row has its item.time queued with DownloadManager.
 */
package dadi.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.FileUtil;

import java.io.File;

final class ImageLoadThread extends Thread
{
    final SearchPage page;
	
	ImageLoadThread(SearchPage searchPage)
	{
		this.page = searchPage;
	}

	@Override
	public final void run()
	{
		super.run();
		
		for (int i = page.firstVisible; i < page.items.size() && i <= page.lastVisible; i++)
		{
			MessageRecord item = page.items.get(i);
			
			// 从第8个字符起查找 "/"，其后的路径作为缓存文件名
			int secondSlashPos = item.time.indexOf("/", 8);
			
			String cacheName = "";
			
			if (secondSlashPos >= 0) 
			{
				// The cache name is the text after that slash with its slashes turned to
				// underscores; for example, a/b.png becomes a_b.png.
				cacheName = item.time.substring(secondSlashPos + 1).replaceAll("/", "_");
				
				// 检查是否已经存在本地缓存
				String cachedPath = FileUtil.resolvePath("cache/" + cacheName);
				
				File cachedFile = new File(cachedPath);
				
				if (cachedFile.exists())
				{
					Bitmap bitmap = BitmapFactory.decodeFile(cachedPath);
					
					if (bitmap != null)
					{
						item.avatar = bitmap;
						
						page.adapter.setLogo(bitmap, i);
						
						Message message = new Message();
						
						message.what = 3;
						page.handler.sendMessage(message);
						// A row served from the cache skips the download below.
						continue;
					}
					else
					{
						// A cached file that fails to decode is deleted, so the download queued
						// below can write a fresh copy.
						cachedFile.delete();
					}
				}
			}
			
			DownloadManager.instance.addDownload(item.time, SearchPage.instance, i + 6 + page.pageIndex, cacheName, "cache");
		}
	}
}
