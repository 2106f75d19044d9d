/*
 * Sends a cancel request for the record the user confirmed in RecordItemClickListener's dialog. It
 * reads that record from the page's selectedItem.
 */
package dadi.app.RechargePage;

import android.content.DialogInterface;

import dadi.aouu.util.AppConfig;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;

final class ConfirmRechargeListener2 implements DialogInterface.OnClickListener
{
   final RecordItemClickListener listener;

   ConfirmRechargeListener2(final RecordItemClickListener listener)
   {
      super();
      this.listener = listener;
   }

   public final void onClick(DialogInterface dialogInterface, int which)
   {
      // This refreshes the list first, so the row updated before the dialog opened is shown.
      listener.recordPage.historyAdapter.notifyDataSetChanged();
      String statement = XmlBuilder.buildCancelRequest(listener.recordPage.selectedItem.id);
      // The task is tagged pageIndex + 1, for example 2 when pageIndex is 1. The result goes to
      // the page's callback.
      DownloadManager.instance.addTask(AppConfig.sessionUrl, statement, listener.recordPage.callback, listener.recordPage.pageIndex + 1);
   }
}
