/*
 * Lists the device's contacts as one checkable row per phone number, with a search box that
 * narrows the contacts by name. onCreate creates the two lists, loadContacts fills contacts from
 * the contacts provider and sorts them with ChineseNameComparator, and initView then builds the
 * adapter from them, so those calls must run in that order. filterContacts rebuilds
 * filteredContacts from contacts for each search. getSelectedPhones turns the checked rows into a
 * single "*"-joined number string.
 */
package dadi.app.RechargePage;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.model.TextHolder;
import dadi.aouu.uiitem.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CardPage extends BaseActivity {
	public String keyword = "";

	/**
	 * Set to the page in onCreate, so it refers to the most recently created CardPage.
	 */
	public static CardPage instance = null;

	public View.OnTouchListener touchListener = new CardPageTouchListener(this);

	// Refills the filtered list with the contacts whose name contains the text, ignoring case
	static List filterContacts(CardPage page, String text) {
		// The loop empties the list by removing index 0 once per original element. The same list
		// object is then refilled and returned, so a caller already holding it sees the new
		// contents.
		int size = page.filteredContacts.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				page.filteredContacts.remove(0);
			}
		}

		if (page.filteredContacts.size() == 0) {
			for (int i = 0; i < page.contacts.size(); i++) {
				// Both sides are upper-cased before contains, so "li" matches both "Li Lei" and
				// "Alice". An empty text matches every contact.
				if (((PhoneNumberInput) page.contacts.get(i)).text.toUpperCase().contains(text.toUpperCase())) {
					page.filteredContacts.add((PhoneNumberInput) page.contacts.get(i));
				}
			}
		}

		return page.filteredContacts;
	}

	private void initView() {
		setContentView(R.layout.cardpage);

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.INVISIBLE);

		searchBox = (EditText) this.findViewById(R.id.EditText01);
		searchBox.addTextChangedListener(new CardPageSearchWatcher(this));

		ImageView searchButton = (ImageView) this.findViewById(R.id.ImageButton01);
		// Alpha 0 in this ARGB value makes the button background fully transparent.
		searchButton.setBackgroundColor(0x00FFFFFF);
		searchButton.setOnTouchListener(touchListener);
		searchButton.setOnClickListener(new CardPageSearchClickListener(this));

		// initView reads contacts, so loadContacts must have run first. With no contacts the list
		// view never gets an adapter, and only the empty-state text is shown.
		if (contacts.size() != 0) {
			TextView emptyTitle = (TextView) this.findViewById(R.id.commentTitle);
			emptyTitle.setVisibility(View.GONE);

			listView = (ListView) findViewById(R.id.ListView01);
			adapter = new ItemAdapter(this, null);

			listView.setCacheColorHint(0);// 去背景
			listView.setDividerHeight(0);// 去分割线
			listView.setSelector(R.drawable.focus);

			// Each row's title is the contact name and its note is one number. A contact with two
			// numbers yields two rows, and one with no numbers yields none.
			for (PhoneNumberInput item : (List<PhoneNumberInput>) contacts) {
				for (int i = 0; i < item.phones.size(); i++) {
					adapter.addTypedItem(item.text, ((TextHolder) item.phones.get(i)).text,
							R.layout.twolinemullist);
				}
			}

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new CardPageItemClickListener(this));
		} else {
			TextView emptyTitle = (TextView) this.findViewById(R.id.commentTitle);
			emptyTitle.setVisibility(View.VISIBLE);
			emptyTitle.setText("暂无联系人");
		}
	}

	/**
	 * Reads every contact, then every phone row, and joins the two through the contact id.
	 */
	private void loadContacts() {
		ContentResolver cr = getContentResolver();
		Cursor person = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, null);
		Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				null, null, null, null);

		// Maps contact id to its entry, so that phone rows, which carry only the contact id, can
		// find the entry to add their number to.
		HashMap<String, PhoneNumberInput> contactItems = new HashMap<String, PhoneNumberInput>();

		try {
			while (person.moveToNext()) {
				String name = person.getString(person.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String id = person.getString(person.getColumnIndex(ContactsContract.Contacts._ID));

				PhoneNumberInput item = new PhoneNumberInput();
				item.text = name;
				contactItems.put(id, item);

				contacts.add(item);
			}

			ChineseNameComparator comparator = new ChineseNameComparator();
			// Sorting reorders only the list. The map holds the same PhoneNumberInput objects, so
			// numbers added below still appear on the sorted entries.
			Collections.sort(contacts, comparator);

			// Any exception in either loop ends loading at that point, for example a phone row
			// whose contact id is not in the map. Entries and numbers gathered so far are kept,
			// and both cursors are still closed in finally.
			while (phone.moveToNext()) {
				String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				String userId = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				// The second argument passes only whether AppConfig.pageType is 2101.
				contactItems.get(userId).addNumber(phoneNumber, AppConfig.pageType == 2101);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			person.close();
			phone.close();
		}
	}

	/**
	 * Joins the notes (numbers) of checked rows with "*" and strips every "-". When the result
	 * does not start with "0" and is longer than 11 characters, only its last 11 characters are
	 * kept; with nothing checked it returns an empty string.
	 */
	public final String getSelectedPhones() {
		String result = "";
		// The adapter is read back from the list view, so this needs contacts to have been
		// non-empty when initView ran; otherwise the list has no adapter.
		ListView listView = (ListView) findViewById(R.id.ListView01);
		ItemAdapter adapter = (ItemAdapter) listView.getAdapter();

		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isChecked(i)) {
				if (result.equals("")) {
					result = new StringBuilder(String.valueOf(result)).append(adapter.getNote(i)).toString();
				} else {
					result = new StringBuilder(String.valueOf(result)).append("*").append(adapter.getNote(i)).toString();
				}
			}
		}

		result = result.replaceAll("-", "");

		// Example: "+86138-0013-8000" becomes "+8613800138000" after stripping. That is 14
		// characters not starting with "0", so the last 11, "13800138000", remain. A number
		// starting with "0" keeps its full length.
		if (!result.startsWith("0") && result.length() > 11) {
			result = result.substring(result.length() - 11);
		}

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The lists are created before loadContacts adds to them.
		instance = this;
		contacts = new ArrayList<PhoneNumberInput>();
		filteredContacts = new ArrayList<PhoneNumberInput>();
		handler = new CardPageListHandler(this);

		loadContacts();

		initView();
	}

	ItemAdapter adapter;
	ListView listView;
	List contacts;
	List filteredContacts;
	EditText searchBox;
	public ProgressBar progressBar;
}
