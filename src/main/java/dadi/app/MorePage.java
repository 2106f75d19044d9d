/*
 * Shows the more screen in one of three forms chosen by the "type" intent extra. Type 0 keeps both
 * panels and wires both buttons to the MainToInit listeners. Types 1 and 2 each hide one panel and
 * its button and wire the remaining button to the matching MoreToInit listener. The TaskListener
 * callbacks ignore their arguments and return 0.
 */
package dadi.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;

public class MorePage extends BaseActivity implements TaskListener {
	/**
	 * Set in onCreate to the latest created page.
	 */
	public static MorePage instance = null;
	
	/**
	 * Stays 0 without extras, and getInt also gives 0 for a missing key; any value other than 0, 1
	 * or 2 leaves both buttons without listeners.
	 */
	public int pageType = 0;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, as it does here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	//设置无标题
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
      		      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.morepage);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				pageType = bundle.getInt("type");
			}
		}

		instance = this;
		
		LinearLayout tpLayout = (LinearLayout) findViewById(R.id.titlelayout);
		findViewById(R.id.window);

		LinearLayout psLayout = (LinearLayout) findViewById(R.id.pslayout);
		LinearLayout phSpecLayout = (LinearLayout) findViewById(R.id.hmlayout);
		
		ImageButton rcButton = (ImageButton) findViewById(R.id.psbt);
		ImageButton rpButton = (ImageButton) findViewById(R.id.hmbt);

		if (pageType == 0) {
			tpLayout.setBackgroundResource(R.drawable.topbarbg);
			
			rpButton.setOnClickListener(new MainToInitTwoClickListener(this));
			rcButton.setOnClickListener(new MainToInitOneClickListener(this));
		} else if (pageType == 1){
			tpLayout.setBackgroundResource(R.drawable.phonenumtopbg);

			phSpecLayout.setVisibility(View.GONE);
			rpButton.setVisibility(View.GONE);

			rcButton.setOnClickListener(new MoreToInitOneClickListener(this));
		} else if (pageType == 2){
			tpLayout.setBackgroundResource(R.drawable.rechargetopbg);

			psLayout.setVisibility(View.GONE);
			rcButton.setVisibility(View.GONE);

			rpButton.setOnClickListener(new MoreToInitTwoClickListener(this));
		}
	}

	/**
	 * Returns true for every touch that reaches the activity, marking it consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		return true;
	}
	/**
	 * A back press returns false and skips super, so this page runs no back handling of its own;
	 * other keys go to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final int onStatus(DownloadTask task, int states) {
		return 0;
	}
	@Override
	public final int onData(DownloadTask task, byte[] bytes) {
		return 0;
	}
	@Override
	public final int onMessage(DownloadTask task, String s, int i) {
		return 0;
	}
}
