/*
 * Submit handler of a Rechargetype1page: it reads the payer number and looks up the selected
 * charge item in AppConfig.noticeItems. It stores that item's amount, id and value on the page,
 * opens the password dialog and saves the number in the history records. An empty number only
 * shows a toast naming the phone hint.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dadi.aouu.util.AppConfig;
import dadi.aouu.util.TelPrefs;

final class Recharge1SubmitListener
	implements View.OnClickListener
{
	final Rechargetype1page owner;

	Recharge1SubmitListener(Rechargetype1page cvar)
	{
		owner = cvar;
	
	}

	public final void onClick(View view)
	{
		 owner.payerName = owner.phoneEdit.getText().toString().trim();
            
         if(!owner.payerName.equals("")) {
        	 // Both branches read the same snippet field, so amountRange does not change the
        	 // amount chosen here.
        	 if(owner.amountRange.equals("1")) {
             	// The lookup path is the album at albumIndex, then its first ChargeGroup, then the
             	// item at selectedIndex; an index out of range throws.
             	owner.selectedAmount = ((dadi.aouu.model.SearchResult)((dadi.aouu.model.ChargeGroup)((dadi.aouu.model.Album)AppConfig.noticeItems.get(AppConfig.albumIndex)).songs.get(0)).items.get(owner.selectedIndex)).snippet;
             }else {
             	owner.selectedAmount = ((dadi.aouu.model.SearchResult)((dadi.aouu.model.ChargeGroup)((dadi.aouu.model.Album)AppConfig.noticeItems.get(AppConfig.albumIndex)).songs.get(0)).items.get(owner.selectedIndex)).snippet;
             
             }
        	 owner.selectedId = ((dadi.aouu.model.SearchResult)((dadi.aouu.model.ChargeGroup)((dadi.aouu.model.Album)AppConfig.noticeItems.get(AppConfig.albumIndex)).songs.get(0)).items.get(owner.selectedIndex)).keyword;
             owner.selectedValue = ((dadi.aouu.model.SearchResult)((dadi.aouu.model.ChargeGroup)((dadi.aouu.model.Album)AppConfig.noticeItems.get(AppConfig.albumIndex)).songs.get(0)).items.get(owner.selectedIndex)).url;
            
             owner.showPasswordDialog(owner.selectedId, owner.selectedAmount, owner.payerName, owner.selectedValue);
             AppConfig.historyId = owner.typeId;
             Log.i("aouu", (new StringBuilder("HistoryId::")).append(owner.typeId).toString());
             
             // Recorded under typeId, the same key the history menu sets, so the number is listed
             // there later.
             TelPrefs.instance.addRecord(AppConfig.historyId, owner.payerName);
             
         }else {
        	 Toast.makeText(owner, (new StringBuilder(String.valueOf(owner.phoneHint))).append("为空").toString(), Toast.LENGTH_SHORT).show();
        	
         }
       
	}
}
