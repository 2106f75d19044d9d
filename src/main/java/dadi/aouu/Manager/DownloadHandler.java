/*
 * Applies download events from worker code to the downloads page on the handler's thread. The
 * message code selects the case: -100 finished, -99 progress, -101 error, -102 user pause, 0
 * rebuild the list, 1 redraw rows. Each case updates the row state in TaskAdapter and, where an
 * index comes back, the matching DownloadTask in dp.tasks. The UI is refreshed only while
 * dp.active is set, so data stays current even when the page is not showing.
 */
package dadi.aouu.Manager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import dadi.app.MainPage;
import dadi.aouu.download.DownloadTask;

final class DownloadHandler extends Handler {
  final DownLoadedPage dp;
  
  DownloadHandler(DownLoadedPage paramDownLoadPage) {
    this.dp = paramDownLoadPage;
  }
  
  @Override
  public final void handleMessage(Message paramMessage) {
    super.handleMessage(paramMessage);
    if (paramMessage.what == -100) {
      Bundle bundle2 = paramMessage.getData();
      String str3 = bundle2.getString("id");
      String str2 = bundle2.getString("name");
      int j;
      // markFinished returns the adapter row index, or -1 if no id matches, and that same index is
      // used for dp.tasks, so both lists must stay in the same order.
      if ((j = this.dp.adapter.markFinished(str3)) >= 0) {
        ((DownloadTask)this.dp.tasks.get(j)).percent = 100;
        ((DownloadTask)this.dp.tasks.get(j)).lastBytes = System.currentTimeMillis();
      } 
      if (this.dp.active)
        this.dp.refreshList(); 
      Toast.makeText(MainPage.instance, str2 + " 下载完成", Toast.LENGTH_SHORT).show();
    } else if (paramMessage.what == -99) {
      Bundle bundle2 = paramMessage.getData();
      String str3 = bundle2.getString("id");
      bundle2.getString("name");
      // The key is spelled "pecent", so it has to match the spelling the sender uses.
      int i = bundle2.getInt("pecent");
      Log.i("aaaaaaa", "pecent=" + i);
      // progress updates are throttled to at most one per second
      if (System.currentTimeMillis() - this.dp.lastTime > 1000L) {
        int j;
        if ((j = this.dp.adapter.updateProgress(str3, i)) >= 0)
          ((DownloadTask)this.dp.tasks.get(j)).percent = i; 
        if (this.dp.active)
          this.dp.adapter.notifyDataSetChanged(); 
        // lastTime moves only when an update is accepted, so updates at 0.4 s and 0.9 s after it
        // are both dropped and the bar keeps the older value.
        this.dp.lastTime = System.currentTimeMillis();
      } 
    } else if (paramMessage.what == -101) {
      Bundle bundle = paramMessage.getData();
      String str4 = bundle.getString("id");
      String str3 = bundle.getString("name");
      Log.i("aaaaaaa", "error=-101");
      // An error and a user pause (-102 below) both just mark the row paused, so getView shows it
      // as paused or waiting, depending on its percent.
      this.dp.adapter.pauseTask(str4);
      if (this.dp.active)
        this.dp.adapter.notifyDataSetChanged(); 
      Toast.makeText(MainPage.instance, str3 + " 下载出错,请删除重试", Toast.LENGTH_SHORT).show();
    } else if (paramMessage.what == -102) {
      Bundle bundle = paramMessage.getData();
      String str4 = bundle.getString("id");
      String str3 = bundle.getString("name");
      Log.i("aaaaaaa", "error=-102");
      this.dp.adapter.pauseTask(str4);
      if (this.dp.active)
        this.dp.adapter.notifyDataSetChanged(); 
      Toast.makeText(MainPage.instance, str3 + " 用户暂停下载", Toast.LENGTH_SHORT).show();
    } else if (paramMessage.what == 0) {
      if (this.dp.active)
        this.dp.refreshList(); 
    } else if (paramMessage.what == 1 && this.dp.active) {
      this.dp.adapter.notifyDataSetChanged(); 
    } 
  }
}
