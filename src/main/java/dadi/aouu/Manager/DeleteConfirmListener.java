package dadi.aouu.Manager;

import android.content.DialogInterface;

import java.io.File;

import dadi.aouu.download.DownloadManager;
import dadi.aouu.download.DownloadTask;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.DownloadCollectPrefs;
import dadi.aouu.util.FileUtil;

/**
 * Confirms deletion of the selected download task. It drops the task from the download manager and
 * the saved prefs and, when AppConfig.exitChecked (the dialog's checkbox) is set, deletes its file.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
  final DownLoadedPage dp;
  
  DeleteConfirmListener(DownLoadedPage paramDownLoadPage) {
    this.dp = paramDownLoadPage;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
    // Null when selectedPosition is outside the adapter's list.
    String str1 = this.dp.adapter.getIdIfValid(this.dp.selectedPosition);
    DownloadManager.instance.removeTask(str1);
    DownloadCollectPrefs.instance.remove(str1);
    if (AppConfig.exitChecked) {
      String str3;
      String str2;
      // Type "4" tasks are stored as .txt and all others as .apk, under "downLoad/" plus the file
      // name.
      if (((DownloadTask)this.dp.tasks.get(this.dp.selectedPosition)).info.extra6.equals("4")) {
        str3 = ".txt";
      } else {
        str3 = ".apk";
      } 
      str2 = FileUtil.resolvePath("downLoad/" + ((DownloadTask)this.dp.tasks.get(this.dp.selectedPosition)).getFileName() + str3);
      try {
        (new File(str2)).delete();
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
    // The path is built before this remove because it reads the task still at selectedPosition.
    this.dp.tasks.remove(this.dp.selectedPosition);
    this.dp.adapter.removeTask(this.dp.selectedPosition);
    this.dp.adapter.notifyDataSetChanged();
    this.dp.statusText.setText("共有任务：" + this.dp.tasks.size() + "个");
  }
}
