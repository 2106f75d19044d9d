/*
 * Handles a tap on a history row's button. It marks the item as selectedItem, sets its cancelable
 * state to 2 and redraws that row. It then asks for confirmation in a dialog. Confirming hands off
 * to ConfirmRechargeListener2, which sends the cancel request for selectedItem, and cancelling
 * just dismisses.
 */
package dadi.app.RechargePage;

import android.app.AlertDialog;
import android.view.View;

import dadi.aouu.model.RechargeItem;

final class RecordItemClickListener implements View.OnClickListener
{
   final RecordPage recordPage;

   RecordItemClickListener(final RecordPage recordPage1)
   {
      super();
      this.recordPage = recordPage1;
   }

   public final void onClick(View view)
   {
      // The view's tag must hold the row position as an Integer. Any other tag type throws here.
      int position = ((Integer)view.getTag()).intValue();
      recordPage.selectedItem = ((RechargeItem)recordPage.historyItems.get(position));
      recordPage.selectedItem.cancelable = 2;
      // The row's subtitle is the label, a full-width colon and the account, for example
      // "Card：1234".
      recordPage.historyAdapter.setItem(position,recordPage.selectedItem.icon,recordPage.selectedItem.name,recordPage.selectedItem.status, new StringBuilder(String.valueOf(recordPage.selectedItem.label)).append("：").append(recordPage.selectedItem.account).toString(),recordPage.selectedItem.time,recordPage.selectedItem.cancelable);
      RecordPage page = recordPage;
      AlertDialog.Builder builder = new AlertDialog.Builder(page);
      builder.setMessage("是否提交冲正");
      builder.setTitle("提示");
      ConfirmRechargeListener2 listener1 = new ConfirmRechargeListener2(this);
      builder.setPositiveButton("确定",listener1);
      CancelDialogListener listener2 = new CancelDialogListener(this);
      builder.setNegativeButton("取消", listener2);
      builder.create().show();
   }
}
