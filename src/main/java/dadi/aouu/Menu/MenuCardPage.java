/*
 * Contact picker for phone numbers. onCreate creates the lists, builds the views and then starts
 * ContactLoadThread. initViews adds a two-line row for every phone of every card in cards, and
 * filterCards narrows cards into filteredCards by keyword. Pressing back or calling
 * submitSelection(false) joins the checked rows' notes, strips dashes, writes one number per line
 * into RecommendFriendPage's phone field and finishes the page.
 */
package dadi.aouu.Menu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dadi.app.R;
import dadi.app.RechargePage.PhoneNumberInput;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.model.TextHolder;
import dadi.aouu.util.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class MenuCardPage extends BaseActivity
{
	public static  MenuCardPage instance=null;
	ListView listView;
	ItemAdapter adapter;

	List cards;
	List filteredCards;

    public String searchText="";
    EditText searchEdit;
    public View.OnTouchListener touchListener=new MenuCardTouchListener(this);
    public Button sureButton;

	// Refills filteredCards with the cards whose name contains the keyword, ignoring case.
	final List filterCards(String keyword) {
		// Removes index 0 once per original element, so the list is empty before the refill and
		// the size check below always passes.
		int size = filteredCards.size();
		if (size > 0) {
			for (int i = 0; i < size; i++)
				filteredCards.remove(0);
		}
		if (filteredCards.size() == 0) {
			for (int i = 0; i < cards.size(); i++) {
				// Both sides are upper-cased, so keyword "ab" matches card text "Cabin"; an empty
				// keyword matches every card.
				if (((PhoneNumberInput) cards.get(i)).text.toUpperCase().contains(keyword.toUpperCase()))
					filteredCards.add((PhoneNumberInput) cards.get(i));
			}
		}
		return filteredCards;
	}
    
	  private void initViews() {
		  this.setContentView(R.layout.cardpage1);
		 this.searchEdit=(EditText)this.findViewById(R.id.EditText01);
		 this.searchEdit.addTextChangedListener(new MenuCardTextWatcher(this));
		sureButton=(Button) findViewById(R.id.buttonSure); 
		sureButton.setOnClickListener(new MenuCardCancelListener(this));
		Button exit = (Button) findViewById(R.id.buttonExit);
		exit.setOnClickListener(new MenuCardConfirmListener(this));
		ImageView btn=(ImageView)this.findViewById(R.id.ImageButton01);
		btn.setBackgroundColor(0xFFFFFF);
	    btn.setOnTouchListener(this.touchListener);
	    btn.setOnClickListener(new MenuCardSearchListener(this));
	    
		TextView commectitle = (TextView) findViewById(R.id.commentTitle);
		commectitle.setVisibility(View.GONE);
		findViewById(R.id.progressBar1);
		this.listView = (ListView) findViewById(R.id.ListView01);
		this.adapter = new ItemAdapter(this, null);
		this.listView.setCacheColorHint(0);
		this.listView.setDividerHeight(0);
		this.listView.setSelector(R.drawable.focus);

		// One row per phone number: a card with three numbers gives three rows sharing its text,
		// and a card with none gives no row.
		for(int i=0;i<cards.size();i++){
			PhoneNumberInput info=(PhoneNumberInput)cards.get(i);
			for(int j=0;j<info.phones.size();j++){			
				this.adapter.addTypedItem(info.text,((TextHolder)info.phones.get(j)).text,
				R.layout.twolinemullist);
			}
		}
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new MenuCardItemClickListener(this));
	}
	/**
	 * Back is consumed and routed to submitSelection(false), so leaving this way still copies the
	 * checked numbers.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 submitSelection(false);
			 result=true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	public final void submitSelection(boolean ivSelect) {
		
		// Nothing is copied when cards is empty or ivSelect is true, but finish runs in every
		// case.
		if (this.cards.size() != 0&&!ivSelect) {
			
			ListView selectedItems = (ListView) findViewById(R.id.ListView01);
			ItemAdapter adapter1 = (ItemAdapter) selectedItems.getAdapter();
			String selection="";
			int c=adapter1.getCount();
			for (int i = 0; i < c; ++i) {			
				if (adapter1.isChecked(i)) {
					if(selection.equals(""))
						selection+=adapter1.getNote(i);
					else
					selection+="*"+adapter1.getNote(i);
				}
			}
			// Dashes are removed and each "*" separator becomes a newline, so notes 138-1 and
			// 139-2 become 1381 and 1392 on separate lines.
			selection=selection.replaceAll("-", "").replaceAll("\\*", "\\\n");
			// RecommendFriendPage.instance must be non-null whenever cards is non-empty and
			// ivSelect is false.
			RecommendFriendPage.instance.phoneEdit.setText(selection);
		}
		
		finish();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        
        getWindow().setFlags(  
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,   
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance = this;

		// Both lists and the adapter (initViews) exist before the loader thread starts, which
		// fills them.
		this.cards = new ArrayList();
		this.filteredCards = new ArrayList();
		this.handler = new MenuCardHandler(this);
		this.initViews();
		new ContactLoadThread(this).start();

    }



}
