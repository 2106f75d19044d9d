/*
 * Lists calls from the device call log, newest first, keeping only entries whose number passes a
 * shape check, and returns the numbers the user ticks. onCreate creates the record list,
 * loadCallRecords fills it from the call log, and showCallList then builds the list view from it,
 * so that order must hold. getSelectedNumbers reads the checked rows back from the list's adapter.
 */
package dadi.app.RechargePage;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallPage extends BaseActivity {
  /**
   * Holds RechargeGroup entries: title is the contact name, subtitle the number as stored, and
   * count the call-log type.
   */
  public List callRecords;
  ListView callList;
  ItemAdapter callAdapter;

  public static CallPage current = null;

  /**
   * Sets the layout and, when there are no records, shows the "暂无通话记录" notice and returns without
   * giving the ListView an adapter. Otherwise each record becomes a two-line row showing name,
   * number and call type.
   */
  private void showCallList() {

    TextView nameText;
    setContentView(R.layout.callpage);

    if (callRecords.size() != 0) {
      nameText = (TextView) findViewById(R.id.commentTitle);
      nameText.setVisibility(View.GONE);
    } else {
      nameText = (TextView) findViewById(R.id.commentTitle);
      nameText.setVisibility(View.VISIBLE);
      nameText.setText("暂无通话记录");
      return;
    }

    callList = (ListView) findViewById(R.id.ListView01);
    callAdapter = new ItemAdapter(this, null);
    // A cache colour hint of 0 keeps the list background transparent while it scrolls.
    callList.setCacheColorHint(0);
    callList.setDividerHeight(0);
    callList.setSelector(R.drawable.focus);
    for (int i = 0; i < callRecords.size(); i++) {
      RechargeGroup g = (RechargeGroup) callRecords.get(i);
      if (g.children.size() > 0)
        callAdapter.addTwoLineItem(g.title, g.subtitle, g.count);
      else
        callAdapter.addTwoLineItem(g.title + "   (" + g.children.size() + "手机号码)",
            g.subtitle, g.count);
    }
    callList.setAdapter(callAdapter);
    callList.setOnItemClickListener(new CallPageItemClickListener(this));
  }

  /**
   * Empties callRecords by removing the head once for each element it held, then queries the call
   * log sorted by DATE descending. Each row's name, number and type fill a RechargeGroup, which is
   * added only if its number passes the checks below.
   */
  private void loadCallRecords() {
    int count = callRecords.size();
    if (count > 0) {
      for (int i = 0; i < count; i++)
        callRecords.remove(0);
    }

    if (callRecords.size() == 0) {
      RechargeGroup group;
      Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
          null, null, null, android.provider.CallLog.Calls.DATE + " DESC");
      // The do-while body runs only when the cursor holds at least one row, so an empty call log
      // adds nothing.
      cursor.moveToFirst();
      boolean unicomOnly = (AppConfig.pageType == 2101);
      if (cursor.getCount() > 0) {
        do {
          group = new RechargeGroup();
          group.title = cursor.getString(cursor.getColumnIndex("name"));
          // A missing name, or one stored as the text "null", is replaced with "(未知)".
          if (group.title == null || group.title.equals("null"))
            group.title = "(未知)";
          group.subtitle = cursor.getString(cursor.getColumnIndex("number"));
          group.count = cursor.getInt(cursor.getColumnIndex("type"));
          Log.i("aouu", String.valueOf(group.count));

          boolean validSubtitle = group.subtitle != null
              && group.subtitle.trim().length() != 0;
          String phoneNumber = group.subtitle;
          if (validSubtitle) {
            // Dashes are removed before the length test, so "139-1234-5678" counts as 11
            // characters.
            phoneNumber = phoneNumber.replaceAll("-", "");
            // With 11 or more characters and no leading 0, only the last 11 are checked against 1
            // followed by ten digits. For example "8613912345678" checks "13912345678" and is
            // kept. Numbers with 7–10 characters, or a leading 0, are kept only when pageType
            // is 2101. Shorter numbers are dropped.
            if (!phoneNumber.startsWith("0") && phoneNumber.length() >= 11) {
              if (phoneNumber.length() >= 11)
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 11);
              Pattern pattern = Pattern.compile("^1\\d{10}$");
              Matcher matcher = pattern.matcher(phoneNumber);

              validSubtitle = matcher.matches();
            } else if (!phoneNumber.startsWith("0")
                && phoneNumber.length() >= 7)
              validSubtitle = (unicomOnly);
            else if (phoneNumber.startsWith("0"))
              validSubtitle = (unicomOnly);
            else
              validSubtitle = false;

            if (validSubtitle) {
              callRecords.add(group);
            }
          }
        } while (cursor.moveToNext());
      }
    }
  }

  /**
   * Joins the notes of checked rows with "*", then removes dashes. When the joined result is
   * longer than 11 characters and does not start with 0, only its last 11 characters are kept, so
   * "86139-1234-5678" becomes "13912345678". Returns an empty string when nothing is checked.
   */
  public final String getSelectedNumbers() {
    ListView listView = (ListView) findViewById(R.id.ListView01);
    ItemAdapter adapter = (ItemAdapter) listView.getAdapter();
    String id = "";
    for (int i = 0; i < adapter.getCount(); ++i) {
      if (adapter.isChecked(i)) {
        if (id.equals(""))
          id = id + adapter.getNote(i);
        else
          id = id + "*" + adapter.getNote(i);
      }
    }

    id = id.replaceAll("-", "");
    if (!id.startsWith("0") && id.length() > 11) {
      id = id.substring(id.length() - 11);
    }
    return id;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    current = this;
    callRecords = new ArrayList();

    handler = new CallPageHandler(this);
    loadCallRecords();
    showCallList();
  }

}
