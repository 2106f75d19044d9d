/*
 * Backs up the phone's inbox and sent SMS to a server and restores them from it, showing local and
 * cloud message counts and the login state. Requests go out through DownloadManager with a task
 * type of pageIndex plus an offset. onData subtracts pageIndex again to pick how to read the XML
 * reply: 1 for account counts, 2 for a backup result, 3 for downloaded messages, 0 for an sms
 * value. Results become handler messages through sendMessage, with -2 carrying an error text under
 * "content". Backup and restore outcomes are kept as one row per user in a local sync log table,
 * and AppConfig flags decide what a focus gain refreshes.
 */
package dadi.aouu.PhoneNumManager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MessagePage extends BaseActivity implements TaskListener {

	/**
	 * Set to the newest instance in onCreate; uploadSmsList passes it to the XML builder.
	 */
	public static MessagePage instance = null;
	/**
	 * Contact selection for the next backup; uploadSmsList clears and nulls it once the request is
	 * built, so a selection applies to one upload.
	 */
	public static HashMap contactMap = null;
	
	/* Android context */
	public Context context;

	/**
	 * Reset to 0 by checkLogin each time the login prompt is shown.
	 */
	public int loginPendingState = 0;

	/* UI text view */
	public TextView smsCountText;
	public TextView cloudCountText;
	public TextView nameText;
	public ProgressBar progressBar;
	public Dialog progressDialog = null;
	public Dialog syncDialog = null;
	/**
	 * Number of inbox and sent messages on the phone; it stays 0 until countSms fills it.
	 */
	public int localSmsCount = 0;
	public Dialog confirmDialog = null;
	public Dialog loginDialog = null;
	public Dialog alertDialog = null;
	/**
	 * Set when a backup request is built and recorded as the start time of the sync log entries
	 * written from onData.
	 */
	public long syncStartTime = 0;
	public long syncEndTime = 0;
	AdapterView.OnItemClickListener contactClickListener = new MessageChoiceClickListener(
			this);
	public boolean syncing = false;
	AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
	DialogInterface.OnClickListener loginClickListener = new RestoreDialogClickListener(
			this);
	DialogInterface.OnClickListener cancelClickListener = new DismissDialogListener(this);

	/**
	 * Messages parsed from a restore reply; it is emptied before each reply is parsed, so entries
	 * never carry over from an earlier one.
	 */
	ArrayList syncList;

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {

		super.onActivityResult(arg0, arg1, arg2);

		// Request 1000 returning OK starts a backup of all inbox and sent messages.
		if (arg0 == 1000 && arg1 == RESULT_OK) {
			uploadSmsList();
		}
		if (AppSettings.getInstance().isActivated()) {
			// Request 100 while logged in raises the refresh flags and replays a focus gain, so
			// the account query is queued now rather than on the next real focus change.
			if (arg0 == 100) {
				AppConfig.accountQueryPending = true;
				AppConfig.focusRefreshPending = true;
				AppConfig.loginStateChanged = true;
				onWindowFocusChanged(true);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.messagepage);
		MessagePage.instance = this;
		context = this;
		Log.i("XXXXXX", "OnCreate();+98");
		syncList = new ArrayList();

		handler = new MessageHandler(this);
		// The load runs on a background thread, so the counts drawn below use whatever
		// localSmsCount and AppConfig.cloudSmsCount hold at this moment.
		startSync();
		nameText = (TextView) findViewById(R.id.nametext);
		if (AppSettings.getInstance().isActivated()) {
			nameText.setText(AppSettings.getInstance().getActivatedName());
			nameText.setClickable(false);
		} else {
			nameText.setText("未登录");
			nameText.setClickable(true);
			nameText.setOnClickListener(new MessagePageLoginListener(this));
		}
		LinearLayout l1 = (LinearLayout) findViewById(R.id.linearLayout2);
		l1.setOnClickListener(new RestoreClickListener(this));
		LinearLayout l2 = (LinearLayout) findViewById(R.id.linearLayout3);
		l2.setOnClickListener(new BackupClickListener(this));
		LinearLayout l3 = (LinearLayout) findViewById(R.id.linearLayoutSelect);
		l3.setOnClickListener(new SelectContactsClickListener(this));

		smsCountText = (TextView) findViewById(R.id.textView2);
		cloudCountText = (TextView) findViewById(R.id.textView3);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.INVISIBLE);

		// 未登录时
		if (!AppSettings.getInstance().isActivated()) {
			cloudCountText.setText(Html
					.fromHtml("云端短信：<font color=\"#1390d0\">未登录</font>"));
			cloudCountText.setOnClickListener(new SelectLoginGuardListener(this));
			smsCountText.setText("手机短信：" + localSmsCount + "条记录");
			
		} else {
			// The side that is not ahead is drawn in red: 120 local and 80 cloud marks the cloud
			// count, 80 local and 120 cloud marks the local count, and a tie marks the cloud
			// count.
			if (localSmsCount >= AppConfig.cloudSmsCount) {
				smsCountText.setText("手机短信：" + localSmsCount + "条记录");
				cloudCountText.setText(Html
						.fromHtml("云端短信：<font color=\"#ff0000\">" + AppConfig.cloudSmsCount
								+ "</font>条记录"));
			} else {

				smsCountText.setText(Html
						.fromHtml("手机短信：<font color=\"#ff0000\">" + localSmsCount
								+ "</font>条记录"));
				cloudCountText.setText("云端短信：" + AppConfig.cloudSmsCount + "条记录");
			}
		}
	}

	/* Process 'back' button. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back key down returns false without reaching the superclass, so the activity's default
		// key-down handling for back is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		super.onTouchEvent(event);
		// Every touch is reported as consumed after the superclass has seen it.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean focus) {

		super.onWindowFocusChanged(focus);

		// The pending flag is cleared before the refresh runs so a later focus gain does not
		// repeat it.
		if (focus && AppConfig.focusRefreshPending) {
			AppConfig.focusRefreshPending = false;

			if (AppSettings.getInstance().isActivated()) {
				// accountQueryPending is not cleared here, so each pending refresh queries the
				// server while it stays true; the reply reaches onData as type 1.
				if (AppConfig.accountQueryPending) {
					String urlString = null;
					urlString = XmlBuilder.buildHmHome();
					DownloadManager.instance.addTask(AppConfig.sessionUrl, urlString,this, pageIndex + 1);
					sendMessage(4, null);
				} else {
					sendMessage(1, null);
				}
			} else {
				sendMessage(1, null);
			}
		} else {
			// A focus gain with no refresh pending only posts message 6.
			if (focus) {
				sendMessage(6, null);
			}
		}
	}

	@Override
	public final int onMessage(DownloadTask task, String message, int code) {

		return 0;
	}

	@Override
	public final int onData(DownloadTask task, byte[] data) {

		// Subtracting pageIndex recovers the offset a task was queued with: a task queued as
		// pageIndex + 2 comes back as 2. Types with no case are ignored.
		int type = task.type - pageIndex;
		switch (type) {

		// 备份结果
		case 2: {
			XmlNode doc = ResponseParser.fetch(new String(data));

			// On success update_count is logged as the server-side change count and sms_count
			// replaces the cached cloud total before message 2 is posted.
			if (ResponseParser.isSuccess(doc)) {
				int localSmsUpdatedCount = 0;
				localSmsUpdatedCount = ResponseParser.getInt(doc, "update_count");
				AppConfig.cloudSmsCount = ResponseParser.getInt(doc, "sms_count");


				// Operation type 0 marks a backup in the log; restore failures below use 1.
				saveSyncLog(true, syncStartTime, 0, localSmsUpdatedCount, 0,
						"成功");
				
				sendMessage(2, null);
			} else {
				String res = doc.getChildText("res");
				String msg = doc.getChildText("msg");
				String content = ResponseParser.describeCode(Integer
						.valueOf(res).intValue());
				Bundle b = new Bundle();
				// A non-empty server msg is preferred over the text derived from the res code, for
				// both the dialog and the log entry.
				if (msg != null && !msg.equals("")) {
					b.putString("content", msg);
					saveSyncLog(false, syncStartTime, 0, 0, 0, msg);
				} else {
					b.putString("content", content);
					saveSyncLog(false, syncStartTime, 0, 0, 0, content);
				}
				sendMessage(-2, b);
			}
			break;
		}

		// 云端拿过来的数据
		case 3: {
			XmlNode doc = ResponseParser.fetch(new String(data));
			if (ResponseParser.isSuccess(doc)) {
				// Removing index 0 once per element empties the list before new entries are
				// appended.
				if (syncList.size() > 0) {
					for (int i = 0, size = syncList.size(); i < size; i++) {
						syncList.remove(0);
					}
				}
					Vector list = doc.findChild("list").getChildren(); 
					for (int i = 0; i < list.size(); ++i) {

						XmlNode node = (XmlNode) list.elementAt(i);
						SmsEntry entry = new SmsEntry(this);
						entry.type = node.getAttribute("type");
						// A server type of "0" is stored as "2", the SMS provider's value for sent
						// messages; other values are kept as the server sent them.
						if(entry.type.equals("0")){
							entry.type = "2";
						}
						entry.address = node.getAttribute("mobile");
						entry.contactName = node.getAttribute("name");
						entry.body = node.getText();
						entry.date = node.getAttribute("time");
						syncList.add(entry);

					}
					// The restore thread starts only when the reply held at least one message.
					if (syncList.size() > 0) {
						new SmsRestoreThread(this).start();
					}
				} else {
					String res = doc.getChildText("res");
					String msg = doc.getChildText("msg");
					String content = ResponseParser.describeCode(Integer
							.valueOf(res).intValue());
					Bundle b = new Bundle();
					if (msg != null && !msg.equals("")) {
						b.putString("content", msg);
						saveSyncLog(false, syncStartTime, 0, 0, 1, msg);
					} else {
						b.putString("content", content);
						saveSyncLog(false, syncStartTime, 0, 0, 1, content);
					}
					sendMessage(-2, b);
				}
			break;
		}

		// The server's sms value is forwarded as message 0 under the key "sms".
		case 0: {
			XmlNode doc = ResponseParser.fetch(new String(data));

			if (ResponseParser.isSuccess(doc)) {

				int diff = ResponseParser.getInt(doc, "sms");
				Bundle b = new Bundle();
				b.putInt("sms", diff);
				sendMessage(type, b);
			} else {
				String res = doc.getChildText("res");
				String msg = doc.getChildText("msg");
				String content = ResponseParser.describeCode(Integer
						.valueOf(res).intValue());
				Bundle b = new Bundle();
				if (msg != null && !msg.equals("")) {
					b.putString("content", msg);
				} else {
					b.putString("content", content);
				}
				sendMessage(-2, b);
			}

			break;
		}

		// 获取云端联系人和短信数量
		case 1: {
			XmlNode doc = ResponseParser.fetch(new String(data));

			// Both cached cloud counts are refreshed, then message 1 redraws them.
			if (ResponseParser.isSuccess(doc)) {
				AppConfig.cloudContactCount = ResponseParser.getInt(doc, "contact");
				AppConfig.cloudSmsCount = ResponseParser.getInt(doc, "sms");


				sendMessage(1, null);
			} else {
				String res = doc.getChildText("res");
				String msg = doc.getChildText("msg");
				String content = ResponseParser.describeCode(Integer
						.valueOf(res).intValue());
				Bundle b = new Bundle();
				if (msg != null && !msg.equals("")) {
					b.putString("content", msg);
				} else {
					b.putString("content", content);
				}
				sendMessage(-2, b);
			}

			break;
		}
		}

		return 0;
	}

	@Override
	public final int onStatus(DownloadTask task, int status) {

		return 0;
	}

	/**
	 * Indeterminate and not cancelable by back or outside touch; the cancel button, handled by
	 * MessageDismissListener, is the way out offered here. The dialog is returned so the caller
	 * can keep it.
	 */
	public final ProgressDialog showProgressDialog(Context context, String msg) {

		ProgressDialog dialog;

		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setSecondaryProgress(0);
		dialog.setCancelable(false);
		dialog.setIndeterminate(true);
		dialog.setButton("取消", new MessageDismissListener(this));
		dialog.show();

		return dialog;
	}

	public final void uploadSmsList() {

		String[] columnNms = new String[] { 
				"_id", 
				"address",
				"person", 
				"body", 
				"date", 
				"type",
				"person",
				"thread_id"
			};
		StringBuilder where = new StringBuilder();
		Cursor smsCursor = null;
		try {
			// Types 1 and 2 are the SMS provider's inbox and sent messages, so drafts and outbox
			// are left out.
			smsCursor = getContentResolver().query(Uri.parse("content://sms/"), columnNms,
					" type = ? or type = ? ", new String[] { "1", "2" }, null);

			int count = smsCursor.getColumnCount();

			// With no messages nothing is queued and syncStartTime keeps its earlier value.
			if (smsCursor != null && smsCursor.getCount() > 0) {
				this.syncStartTime = System.currentTimeMillis();

				// upload the data
				String uploadCmdString = XmlBuilder.buildBackupSms(instance,
						smsCursor, contactMap);
				if (contactMap != null) {
					contactMap.clear();
					contactMap = null;
				}
				// The reply comes back to onData as type 2.
				DownloadManager.instance.addTask(AppConfig.sessionUrl, uploadCmdString,
						this, pageIndex + 2);
			}
		} catch (Exception e) {
			// On any failure while querying or building, an open progress dialog is closed so the
			// screen is not left blocked.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			e.printStackTrace();
		}

		// Closed after the try so the cursor is released on both paths.
		if (smsCursor != null) {
			smsCursor.close();
		}
	}

	/**
	 * Writes the outcome of one backup (operationType 0) or restore (1) into sms_synclogs in
	 * aouu.db. Each user keeps a single row: an existing row for the name is overwritten,
	 * otherwise one is inserted. Times are stored as epoch milliseconds.
	 */
	public final void saveSyncLog(boolean status, long startTime,
			int phoneChangedCount, int serverChangedCount, int operationType,
			String msg) {

		SyncLog syncLog = new SyncLog();
		syncLog.endTime = System.currentTimeMillis();
		syncLog.message = msg;
		syncLog.operation = operationType;
		syncLog.phoneChanged = phoneChangedCount;
		syncLog.serverChanged = serverChangedCount;
		syncLog.startTime = startTime;
		syncLog.success = status;

		// 查询同步纪录的用户名
		String username = AppSettings.getInstance().getActivatedName();
		// Without a logged-in name nothing is written.
		if (username == null || username.equals("")) {
			return;
		}
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			// 打开或创建一个数据库
			database = openOrCreateDatabase("aouu.db",
					Context.MODE_PRIVATE, null);
			// 建立表格，如果还不存在
			database.execSQL("CREATE TABLE IF NOT EXISTS sms_synclogs"
					+ "(id INTEGER PRIMARY KEY,"
					+ "username TEXT,operation INTEGER,serverchanged INTEGER,phonechanged INTEGER,status INTEGER,starttime TEXT,endtime TEXT,msg TEXT );");

			String whereArgs = "username=?";
			// 查询表格，如果存在
			cursor = database.query("sms_synclogs",
					new String[] { "id" }, whereArgs, new String[] { username }, null, null, "id");

			StringBuffer sb = new StringBuffer();

			int statusDB = 0;
			if (syncLog.success)
				statusDB = 1;

			// 该用户存在同步纪录，需要进行更新操作
			if (cursor != null && cursor.getCount() > 0) {

				// The query is ordered by id, so the oldest row for the user is the one updated.
				if (cursor.moveToNext()) {

					int id = cursor.getInt(0);

					sb.append("update ");
					sb.append("sms_synclogs");
					sb.append(" set username=?"
							+ ",operation=" + syncLog.operation
							+ ",serverchanged=" + syncLog.serverChanged
							+ ",phonechanged=" + syncLog.phoneChanged);
					// The update takes a fresh current time as endtime, slightly later than
					// syncLog.endTime; the insert below stores syncLog.endTime.
					sb.append(",status=" + statusDB + ",starttime="
							+ syncLog.startTime + ",endtime="
							+ System.currentTimeMillis());
					sb.append(",msg=?");
					sb.append(" where id=" + id);
					System.out.println(sb.toString());
					// Name and message go in as bound arguments, so quotes in either do not break
					// the statement; the numeric fields are concatenated directly.
					database.execSQL(sb.toString(), new Object[] { username,
							syncLog.message.toString() });
				}

			} else {

				// 该用户不存在，需要插入操作
				sb.append("insert into ");
				sb.append("sms_synclogs");
				sb.append("(username,operation,serverchanged,phonechanged,status,starttime,endtime,msg) values"
						+ "(?,"
						+ syncLog.operation
						+ ","
						+ syncLog.serverChanged
						+ ","
						+ syncLog.phoneChanged + "," + statusDB + ",");
				sb.append(syncLog.startTime + "," + syncLog.endTime + ",?)");

				System.out.println("sb..." + sb.toString());
				database.execSQL(sb.toString(), new Object[] { username,
						String.valueOf(syncLog.message) });

			}
		} catch (Exception e) {
			// Errors are only printed; the caller gets no signal.
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
				if (database != null) {
					database.close();
					database = null;
				}
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Walks inbox messages newest first and deletes each one's whole conversation by thread id, so
	 * a thread with several inbox messages gets the delete repeated. The id logged at the end is
	 * the thread of the oldest inbox message, or 0 when the inbox is empty.
	 */
	public final void deleteInboxThreads(){
		long threadId = 0;
        String where = "read" + " = 0";

        Cursor c = getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"_id", "thread_id"},
                null, null, "date DESC");
        if(c != null){
            try {
                if(c.getCount() > 0)
                {
                    c.moveToFirst();
                    do {
                         threadId = c.getLong(1);
                        
                         Uri uri = Uri.parse("content://sms/conversations/"+ threadId);
                                getContentResolver().delete(uri, null, null);
                       
                    }while(c.moveToNext());
                }
            } finally{
                c.close();
            }
        }
        Log.i("threadId",String.valueOf(threadId));
	}
	
	public final void startSync(){
		// Each call starts a new MessageLoadThread, with no check for one still running.
		new MessageLoadThread(this).start();
	}
	
	/**
	 * Returns true when logged in; otherwise resets loginPendingState, shows a login/back choice
	 * wired to loginClickListener and cancelClickListener, and returns false so callers stop.
	 */
	public final boolean checkLogin(){
		// 未登录
		if (!AppSettings.getInstance().isActivated()) {
			this.loginPendingState = 0;
			DialogHelper.showChoiceDialog(this, "请先登录才能使用？", loginClickListener,
					cancelClickListener, "登录", "返回");
			return false;
		}
		return true;
	}
	
	/**
	 * Counts inbox and sent messages into localSmsCount; on a query failure the count keeps its
	 * previous value.
	 */
	public final void countSms(){
		Cursor smsCursor = null;
		try {
			smsCursor = getContentResolver().query(Uri.parse("content://sms/"), null,
					" type = ? or type = ? ", new String[] { "1", "2" }, null);

			int count = smsCursor.getColumnCount();
			
			localSmsCount = smsCursor.getCount();
		}catch (SQLiteException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		if (smsCursor != null) {
			smsCursor.close();
		}
	}

}
