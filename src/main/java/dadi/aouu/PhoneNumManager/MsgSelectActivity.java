/*
 * Lists SMS conversations for the user to choose from. onCreate disables the confirm button and
 * starts LoadThreadsThread in the background. showList turns the ThreadInfo entries in items into
 * list rows, hides the progress bar and re-enables confirm. Background code reaches the UI through
 * sendHandlerMessage, which posts a bare what code to MsgSelectHandler.
 */
package dadi.aouu.PhoneNumManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import dadi.app.R;
import dadi.aouu.util.ItemAdapter;

import java.util.List;

public class MsgSelectActivity extends Activity {
	public ListView listView;
	public Button sureButton;
	public List items;
	public ItemAdapter listAdapter;
	private Button exitButton;
	/**
	 * Created in onCreate; null before that, which sendHandlerMessage checks.
	 */
	Handler handler;
	Context context;
	public int selectedIndex = 0;
	int pendingCount = 0;

	/* Fills the list with the loaded message threads and enables the confirm button. */
	static void showList(MsgSelectActivity activity) {
		activity.listView = (ListView) activity.findViewById(R.id.ListViewMsg);
		activity.listAdapter = new ItemAdapter(activity, null);
		activity.listView.setCacheColorHint(0);
		activity.listView.setDividerHeight(0);
		activity.listView.setSelector(R.drawable.focus);
		for (ThreadInfo item : (List<ThreadInfo>) activity.items) {
			// Uses the contact name when non-empty and the address otherwise, then appends the
			// message count: an unnamed thread with 12 messages reads as its address followed by
			// (12).
			String title = item.contactName != null && !item.contactName.equals("") ? item.contactName : item.address;
			String text = new StringBuilder(String.valueOf(title)).append("(")
					.append(String.valueOf(item.messageCount)).append(")").toString();
			activity.listAdapter.addTypedItem(text, item.snippet, R.layout.msglistitem);
		}
		activity.listView.setAdapter(activity.listAdapter);
		activity.listView.setOnItemClickListener(new SelectItemClickListener(activity));
		activity.listView.setVisibility(View.VISIBLE);
		((ProgressBar) activity.findViewById(R.id.progressBarp)).setVisibility(View.INVISIBLE);
		// Confirm stays disabled from onCreate until the list is shown.
		activity.sureButton.setEnabled(true);
	}

	/**
	 * Drops the message when the handler is not set yet, before onCreate has run.
	 */
	static void sendHandlerMessage(MsgSelectActivity activity, int what) {
		if (activity.handler != null) {
			Message message = new Message();
			message.what = what;
			activity.handler.sendMessage(message);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		context = this;
		this.handler = new MsgSelectHandler(this);
		setContentView(R.layout.messsageshowpage);

		sureButton = (Button) findViewById(R.id.buttonSure);
		sureButton.setOnClickListener(new ConfirmSelectClickListener(this));
		sureButton.setEnabled(false);

		exitButton = (Button) findViewById(R.id.buttonExit);
		exitButton.setOnClickListener(new CancelSelectClickListener(this));

		new LoadThreadsThread(this).start();

	}
}
