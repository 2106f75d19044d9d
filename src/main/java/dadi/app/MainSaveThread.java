/*
 * Background thread that loads installed apps, posts message 0 to the page handler, then queues an
 * update request built from the app list; initialized is true while this runs.
 */
package dadi.app;

import android.os.Message;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class MainSaveThread extends Thread
{
	final MainPage page;
	
	MainSaveThread(MainPage page) {
		this.page = page;
	}
	
	@Override
	public final void run() {
		super.run();
		
		page.initialized = true;
		try
		{
			page.loadInstalledApps();
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        Message m = new Message();
    	m.what = 0;
    	page.handler.sendMessage(m);
    	
        String xml = XmlBuilder.buildUpdateRequest(page.appList);
        DownloadManager.instance.addTask(AppConfig.sessionUrl, xml, MainPage.instance, page.baseNotifyId + 0);
        page.initialized = false;
	}
}
