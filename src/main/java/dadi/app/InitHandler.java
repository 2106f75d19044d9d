/*
 * Handles the startup page's messages by their code. Codes 0 to 2 open another page, 3 shows the
 * update dialog, 4 shows a notice, and 5 finishes the page named in the intent and then this one.
 * Code 102 carries download progress, and -1, -2 and -3 show a content string as a toast, an alert
 * or a retry dialog.
 */
package dadi.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.aouu.PhoneNumManager.PhoneNumManager;
import dadi.app.RechargePage.RechargePage;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

final class InitHandler extends Handler
{
    final InitPage page;
	
	InitHandler(InitPage parent)
	{
		page = parent;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		
		// initialized is set by ExitOnConfirmListener; after that every message is dropped here.
		if (page.initialized) return;
		
		// 0, 1 and 2 each open another page (MainPage, first the intro guide on a first run;
		// RechargePage; PhoneNumManager) and finish this one; only 0 marks setup finished.
		if ((message.what == 0))
		{
			// 标记完成并保存设置，然后进入主界面
			AppSettings.instance.markFinished();
			
    		AppSettings.save(page);
    		
    		// firstRun is read before it is cleared below, so only the first code 0 goes to the
    		// gallery.
    		Intent intent = new Intent(page, AppConfig.firstRun ? FlingGalleryActivity.class : MainPage.class);
			// Cleared so a later code 0 goes straight to MainPage.
			AppConfig.firstRun = false;
			
			page.startActivity(intent);
			
			page.finish();
		}
		else if (message.what == 1)
		{
    		Intent intent = new Intent(page, RechargePage.class);

    		page.startActivity(intent);
			
			page.finish();
		}
		else if (message.what == 2)
		{
    		Intent intent = new Intent(page, PhoneNumManager.class);
			
			page.startActivity(intent);
			
			page.finish();
		}
		else if (message.what == 3)
		{
			// The two types differ only in the second button's listener and label; any other
			// forciblyUpdate shows nothing.
			if (AppConfig.forciblyUpdate.equalsIgnoreCase("2"))
			{
				DialogHelper.showChoiceDialog(page, 
						AppConfig.sCode,
						page.cancelListener, 
						page.exitListener, 
						"升级", 
						"返回");
			}	
			else if (AppConfig.forciblyUpdate.equalsIgnoreCase("1"))
			{
				DialogHelper.showChoiceDialog(page, 
						AppConfig.sCode,
						page.cancelListener, 
						page.dismissListener, 
						"升级", 
						"退出");
			}
		}
		else if (message.what == 4)
		{
			// 提示有新的公告
			page.showNotice("有新的邀友公告，请注意查收");
		}
		else if (message.what == 5)
		{
			//获得Intent中的参数
			Bundle bundle = page.getIntent().getExtras();
			
			// Without extras, only this page finishes.
			if (bundle != null)
			{
				// Bundle.getInt returns 0 for a missing key, so a bundle without "index" finishes
				// MainPage.instance.
				int index = bundle.getInt("index");
				
				if (index == 2)
				{
					PhoneNumManager.instance.finish();
				}
				else if (index == 0)
				{
					MainPage.instance.finish();
				}
				else if (index == 1)
				{
					RechargePage.instance.finish();
				}
			}
			
			page.finish();
		}
		else if (message.what == 102)
		{
			// Progress is ignored when there is no dialog or it is hidden, so updates arriving
			// after dismissal are dropped.
			if (page.progressDialog == null || !page.progressDialog.isShowing())
				return;
			
			int progress = message.getData().getInt("percent");
			
			page.progressDialog.setProgress(progress);
			
			// At 100 or more the dialog closes, and later 102 messages then stop at the check
			// above.
			if (progress >= 100)
			{
				page.progressDialog.dismiss();
			}
		}
		else if (message.what == -1)
		{
			String messageText = message.getData().getString("content");
			
		    Toast.makeText(page, messageText, Toast.LENGTH_LONG).show();
		}
		else if (message.what == -2)
		{
			String messageText = message.getData().getString("content");
			
			// The alert text is the content with a fixed prefix in front.
			messageText = "温馨提示：" + messageText;
			
			DialogHelper.showAlertDialog(page, messageText, R.drawable.info_icon);
		}
		else if (message.what == -3)
		{
			String messageText = message.getData().getString("content");
			
			// The retry button's listener dismisses the dialog and reruns loadHomeData.
			DialogHelper.showRetryDialog(page, messageText, "严重错误", page.retryListener);
		}
	}
}
