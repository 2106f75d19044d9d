/*
 * Hosts the catalog section in one frame, swapping between the catalog tab page under key "40" and
 * one of four child pages. switchContent clears the frame and adds the chosen embedded activity's
 * window, and inChildPage records which side is showing. Back presses use that flag to leave a
 * child page or, at top level, exit after two presses within two seconds. The static instance lets
 * CatalogPage call switchContent too.
 */
package dadi.appstore.Catalog;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import dadi.app.R;

public class CatalogHomePage extends ActivityGroup {
	/**
	 * True while a child page fills the container; every switchContent call sets it.
	 */
	public boolean inChildPage = false;
	/**
	 * Time in milliseconds of the last prompting back press; starting at 0 makes the first press
	 * always prompt.
	 */
	public long lastBackPress = 0;
	public FrameLayout container;
	/**
	 * Set in onCreate and read by CatalogPage; null until this activity is created.
	 */
	public static CatalogHomePage instance = null;
	
	/**
	 * Parameter id matters only when toChild is true: 0 to 3 pick the soft, game, subject or ebook
	 * child page, and any other id leaves the container empty.
	 */
	final void switchContent(boolean toChild, int id) {
		inChildPage = toChild;
		container.removeAllViews();
		if (!toChild) {
			// Reuses the catalog activity if it already exists; otherwise it is started under the
			// same key with CLEAR_TOP.
			Activity activity = this.getLocalActivityManager().getActivity("40");
			if (activity != null) {
				Window window = activity.getWindow();
				container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				container.bringChildToFront(window.getDecorView());
				if (CatalogPage.instance != null) {
					// Only when the catalog shows its first tab is the subject page asked to
					// reload.
					if (CatalogPage.instance.currentTab == 0) {
						if (SubjectPage.instance != null) {
							SubjectPage.instance.reloadIfPending();
						}
					}
				}
			} else {
				Intent intent = new Intent(this, CatalogPage.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Window window = this.getLocalActivityManager().startActivity("40", intent);
		        container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		        if (CatalogPage.instance != null) {
					if (CatalogPage.instance.currentTab == 0) {
						if (SubjectPage.instance != null) {
							SubjectPage.instance.reloadIfPending();
						}
					}
				}
			}
		} else {
			// Keys 51 to 54 give each child page its own entry in the local activity manager.
			int current = 51;
			if (id == 0) {
				current = 51;
				Activity activity = this.getLocalActivityManager().getActivity(current + "");
				Intent intent = null;
				intent = new Intent(this, SoftChildPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Window window = this.getLocalActivityManager().startActivity(current + "", intent);
		        container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else if (id == 1) {
				current = 52;
				Activity activity = this.getLocalActivityManager().getActivity(current + "");
				Intent intent = null;
				intent = new Intent(this, GameChildPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Window window = this.getLocalActivityManager().startActivity(current + "", intent);
		        container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else if (id == 2) {
				current = 53;
				Activity activity = this.getLocalActivityManager().getActivity(current + "");
				Intent intent = null;
				intent = new Intent(this, SubjectChildPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Window window = this.getLocalActivityManager().startActivity(current + "", intent);
		        container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		        container.bringChildToFront(window.getDecorView());
			} else if (id == 3) {
				current = 54;
				Activity activity = this.getLocalActivityManager().getActivity(current + "");
				Intent intent = null;
				intent = new Intent(this, EbookChildPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Window window = this.getLocalActivityManager().startActivity(current + "", intent);
		        container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		        container.bringChildToFront(window.getDecorView());
			}
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cataloghomepage);
        instance = this;
        container = (FrameLayout) findViewById(R.id.Container);
        // inChildPage starts false, so creation always shows the catalog page first.
        switchContent(inChildPage, 0);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (inChildPage) {
				switchContent(false, 0);
			} else {
				// A press over 2000 ms after the last prompt shows the prompt again and records
				// the time; a press within 2000 ms kills the process.
				if ((System.currentTimeMillis() - lastBackPress) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					lastBackPress = System.currentTimeMillis();
				} else {
					Toast.makeText(this, "请求退出", Toast.LENGTH_LONG).show();
					Process.killProcess(Process.myPid());
					System.exit(0);
				}
			}
			// Every back key-down is consumed, so the default finish never runs for it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("XXXXXXX", "CatalogHomePage onTouchEvent");
		super.onTouchEvent(event);
		// Returns true so any touch reaching this activity counts as handled.
		return true;
	}
}
