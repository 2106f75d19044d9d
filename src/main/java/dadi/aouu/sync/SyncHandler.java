/*
 * Turns codes posted by the sync worker threads into UI feedback and next steps, on the thread
 * whose looper was current when the handler was built. Code 0 shows the error text. Codes 1, 4 and
 * 12, and the empty-list cases of 3 and 10, end a run: they report elapsed time, mark and save
 * owner.progress, then send the loaded log text as progress 4. Codes 3 and 10 with contacts
 * present send mapping XML to the session URL instead, and code 11 starts a sync. In mode 3, codes
 * 2 and 5 share the restoreCompleted and contactsLoaded flags, so the merge starts once both have
 * arrived.
 */
package dadi.aouu.sync;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

//更新UI
final class SyncHandler extends Handler
{
	final ContactSyncManager owner;
	SyncHandler(ContactSyncManager owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if(msg.what == 0)
		{
			Bundle data = msg.getData();
			// A message without a bundle shows nothing and sends no progress.
			if(data != null)
			{
				String text = data.getString("content");
				Toast.makeText(owner.context, text, Toast.LENGTH_LONG).show();
				if(owner.listener != null)
					owner.listener.onProgress(-1, text); // 发生异常
			}
		}
		else if(msg.what == 1) // 备份成功
		{
			String text;
			if(owner.listener != null)
			{
				// Elapsed time is whole seconds by integer division: a run started 65,400 ms ago
				// gives 65.
				text = (new StringBuilder("备份完成，总用时:")).append((System.currentTimeMillis() - owner.startTime) / 1000L).append("秒").toString();
				owner.listener.onProgress(3, text);
			}
			Toast.makeText(owner.context, "备份成功", Toast.LENGTH_LONG).show();
			owner.progress.markFinished();
			// SyncLog.save writes nothing when the activated name is null or empty.
			owner.progress.save(owner.context, AppSettings.getInstance().getActivatedName());
			try
			{
				if(owner.listener != null)
					owner.listener.onProgress(4, SyncLog.load(owner.context, AppSettings.getInstance().getActivatedName()).toString());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(owner.listener != null)
					owner.listener.onProgress(-1, "备份异常");
			}
		}
		else if(msg.what == 2)
		{
			// 模式3下需等消息2和消息5都到达后才开始合并
			if(owner.mode == 3)
			{
				// contactsLoaded is set only by message 5, so true here means 5 came first and
				// this message completes the pair.
				if(owner.contactsLoaded)
					owner.startMerge();
				else
					owner.restoreCompleted = true;
			}
			else
			{
				owner.startMerge();
			}
		}
		else if(msg.what == 3) // 比较完成
		{
			if(owner.contactList.size() > 0) // 有变化的联系人
			{
				if(owner.listener != null)
					owner.listener.onProgress(0, "正在映射...");
				String xml = owner.buildMappingXml();
				// owner is passed to DownloadManager as the callback for the mapping request, with
				// code 2.
				DownloadManager.instance.addTask(AppConfig.sessionUrl, xml, owner, 2);
			}
			else
			{
				String text;
				if(owner.listener != null)
				{
					text = (new StringBuilder("还原完成，总用时:")).append((System.currentTimeMillis() - owner.startTime) / 1000L).append(" 秒").toString();
					owner.listener.onProgress(3, text);
				}
				Toast.makeText(owner.context, "还原成功", Toast.LENGTH_LONG).show();
				owner.progress.markFinished();
				owner.progress.save(owner.context, AppSettings.getInstance().getActivatedName());
				try
				{
					if(owner.listener != null)
						owner.listener.onProgress(4, SyncLog.load(owner.context, AppSettings.getInstance().getActivatedName()).toString());
				}
				catch(Exception e)
				{
					e.printStackTrace();
					if(owner.listener != null)
						owner.listener.onProgress(-1, "还原异常");
				}
			}
		}
		else if(msg.what == 4) // 还原成功
		{
			String text;
			if(owner.listener != null)
			{
				text = (new StringBuilder("还原完成，总用时:")).append((System.currentTimeMillis() - owner.startTime) / 1000L).append(" 秒").toString();
				owner.listener.onProgress(3, text);
			}
			Toast.makeText(owner.context, "还原成功", Toast.LENGTH_LONG).show();
			owner.progress.markFinished();
			owner.progress.save(owner.context, AppSettings.getInstance().getActivatedName());
			try
			{
				if(owner.listener != null)
					owner.listener.onProgress(4, SyncLog.load(owner.context, AppSettings.getInstance().getActivatedName()).toString());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(owner.listener != null)
					owner.listener.onProgress(-1, "还原异常");
			}
		}
		else if(msg.what == 5)
		{
			// 与消息2配对，先到的一方只做标记
			if(owner.restoreCompleted)
				owner.startMerge();
			else
				owner.contactsLoaded = true;
		}
		else if(msg.what == 10) // 同步日志已写完
		{
			if(owner.contactList.size() > 0) // 有变化的联系人
			{
				if(owner.listener != null)
					owner.listener.onProgress(0, "正在映射...");
				String xml = owner.buildMappingXml();
				// Same mapping request as after a restore comparison, but with code 4.
				DownloadManager.instance.addTask(AppConfig.sessionUrl, xml, owner, 4);
			}
			else
			{
				String text;
				if(owner.listener != null)
				{
					text = (new StringBuilder("同步完成，总用时:")).append((System.currentTimeMillis() - owner.startTime) / 1000L).append(" 秒").toString();
					owner.listener.onProgress(3, text);
				}
				Toast.makeText(owner.context, "同步成功", Toast.LENGTH_LONG).show();
				owner.progress.markFinished();
				owner.progress.save(owner.context, AppSettings.getInstance().getActivatedName());
				if(owner.listener != null)
					owner.listener.onProgress(4, SyncLog.load(owner.context, AppSettings.getInstance().getActivatedName()).toString());
			}
		}
		else if(msg.what == 11)
		{
			// Code 11 passes control to owner.startSync and gives no UI feedback of its own.
			owner.startSync();
		}
		else if(msg.what == 12) // 同步成功
		{				
			String text;
			if(owner.listener != null)
			{
				text = (new StringBuilder("同步完成，总用时:")).append((System.currentTimeMillis() - owner.startTime) / 1000L).append(" 秒").toString();
				owner.listener.onProgress(3, text);
			}
			Toast.makeText(owner.context, "同步成功", Toast.LENGTH_LONG).show();
			owner.progress.markFinished();
			owner.progress.save(owner.context, AppSettings.getInstance().getActivatedName());
			try
			{
				if(owner.listener != null)
					owner.listener.onProgress(4, SyncLog.load(owner.context, AppSettings.getInstance().getActivatedName()).toString());
			}
			catch(Exception e)
			{
				e.printStackTrace();
				if(owner.listener != null)
					owner.listener.onProgress(-1, "同步异常");
			}
		}	
	}
}
