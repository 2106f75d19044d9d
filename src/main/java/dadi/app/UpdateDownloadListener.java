package dadi.app;

import android.content.DialogInterface;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.util.AppConfig;

final class UpdateDownloadListener implements DialogInterface.OnClickListener 
{
    final InitPage page;
	
	UpdateDownloadListener(InitPage parent)
	{
		page = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		
		// 显示下载进度条
		page.progressDialog = page.showProgressDialog(page, "正在下载...");
		
		// The time in ms goes into the file name, e.g. apkPrefix + 1700000000000 + ".apk", so each
		// download gets a new file.
		page.apkVersion = System.currentTimeMillis();
		
		String apkFileName = new StringBuilder(String.valueOf(AppConfig.apkPrefix)).append(page.apkVersion).append(".apk").toString();
		
		DownloadManager.instance.addUnsizedDownload(AppConfig.updateUrl, page, page.pageIndex + 1, apkFileName, "update");
	}
}
