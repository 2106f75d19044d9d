/*
 * Drives MenuCardPage's contact list from message codes. Code 0 ends loading: it hides the
 * progress bar and either shows an empty notice or refreshes the adapter. Codes 14 and 15 rebuild
 * the list from filteredCards or from all cards. Codes -1, -2 and -3 show the bundle's content
 * string as a toast, alert or notice dialog.
 */
package dadi.aouu.Menu;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import dadi.app.R;
import dadi.app.RechargePage.PhoneNumberInput;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.model.TextHolder;
import dadi.aouu.util.ItemAdapter;

import java.util.Iterator;

final class MenuCardHandler extends Handler {
	final MenuCardPage page;
	
	MenuCardHandler(MenuCardPage page){
		this.page = page;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {
			((ProgressBar) page.findViewById(R.id.progressBar1)).setVisibility(View.GONE);
			// With no cards the adapter is left untouched and the commentTitle view is reused to
			// show the empty notice.
			if(page.cards.size() == 0){
				TextView t = (TextView)page.findViewById(R.id.commentTitle);
				t.setVisibility(View.VISIBLE);
				t.setText("暂无联系人");
			}
			else{
				page.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 1) {

		} else if (msg.what == 2) {

		} else if (msg.what == 3) {

		} else if (msg.what == -1) {
			String error = msg.getData().getString("content");
			Toast.makeText(page, error, Toast.LENGTH_LONG)
					.show();
		} else if (msg.what == -2) {
			DialogHelper.showAlertDialog(page, "温馨提示："
					+ msg.getData().getString("content"), R.drawable.info_icon);
		} else if (msg.what == -3) {
			String str = msg.getData().getString("content");
			DialogHelper.showNoticeDialog(page, str,
					"严重错误");

		} else if(msg.what == 14){
			page.listView = (ListView) page.findViewById(R.id.ListView01);
			// A new ItemAdapter replaces the old one instead of editing it, with one two-line row
			// per phone number. For example, two contacts with two and one numbers give three
			// rows, each pairing the contact's text with one number.
			ItemAdapter adapter = new ItemAdapter(MenuCardPage.instance, null);
			Iterator iter = page.filteredCards.iterator();
			while(iter.hasNext()){	//循环迭代所有联系人
				PhoneNumberInput card = (PhoneNumberInput)iter.next();
				//处理每个联系的电话号码，多个号码时，生成多项
				for(int i=0;  i<card.phones.size();  i++){
					adapter.addTypedItem(card.text, ((TextHolder)card.phones.get(i)).text, R.layout.twolinemullist);
				}
			}
			page.listView.setAdapter(adapter);	
		}
		else if(msg.what == 15){
			// MenuCardTextWatcher sends code 15 when the filter matches nothing, so a search with
			// no match shows the full list instead of an empty one.
			page.listView = (ListView) page.findViewById(R.id.ListView01);
			ItemAdapter adapter = new ItemAdapter(MenuCardPage.instance, null);
			Iterator iter = page.cards.iterator();
			while(iter.hasNext()){	//循环迭代所有联系人
				PhoneNumberInput card = (PhoneNumberInput)iter.next();
				//处理每个联系的电话号码，多个号码时，生成多项
				for(int i=0;  i<card.phones.size();  i++){
					adapter.addTypedItem(card.text, ((TextHolder)card.phones.get(i)).text, R.layout.twolinemullist);
				}
			}
			page.listView.setAdapter(adapter);	
		}
	}
}
