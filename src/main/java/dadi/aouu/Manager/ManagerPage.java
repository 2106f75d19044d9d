/*
 * Hosts three child activities inside one ActivityGroup: InstalledPage under id "40",
 * DownLoadedPage under "41" and FavorityPage under "42", one per tab in the top GridView.
 * switchTab cancels the requests of the page being left, empties the container and shows the
 * chosen page's window, starting the activity only the first time. The first tab comes from
 * AppConfig.pendingManagerTab, which is then reset. When no tab is pending, tab 1 is shown.
 */
package dadi.aouu.Manager;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.TopBarAdapter;
import dadi.aouu.util.AppConfig;

public class ManagerPage extends ActivityGroup {

	public static ManagerPage instance = null;

	public FrameLayout container;

	public GridView tabBar;

	public TopBarAdapter tabAdapter;

	/**
	 * Index of the shown tab; it starts at 0 even though no page is shown yet.
	 */
	public int currentTab = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		window
				.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.managerpage);
		
		instance = this;

		container = (FrameLayout) findViewById(R.id.Container);
		tabBar = (GridView) findViewById(R.id.gvTopBar);

		tabAdapter = new TopBarAdapter(ManagerPage.this);

		tabAdapter.addItem("程序管理");
		tabAdapter.addItem("下载管理");
		tabAdapter.addItem("我的收藏 ");

		tabBar.setAdapter(tabAdapter);
		// One column per label, so the three tabs sit in a single row.
		tabBar.setNumColumns(tabAdapter.getCount());
		tabBar.setSelector(R.drawable.topselector1);
		tabBar.setGravity(Gravity.CENTER);
		tabBar.setVerticalSpacing(0);
		tabBar.setVerticalScrollBarEnabled(false);

		tabBar.setOnItemClickListener(new ManagerItemClickListener(this));

		tabBar.setBackgroundResource(R.drawable.topbarbg);

		// A pending tab of 0 or more is used once and then reset to -1, so later creations fall
		// back to tab 1.
		if (AppConfig.pendingManagerTab >= 0) {
			switchTab(AppConfig.pendingManagerTab);

			AppConfig.pendingManagerTab = -1;
		} else
			switchTab(1);

	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}


	/**
	 * Cancels the requests of the page being left before currentTab changes. An index outside 0 to 2
	 * empties the container but still updates currentTab and the tab selection.
	 */
	public final void switchTab(int index) {

		// On the first call currentTab is 0 and no "40" activity exists yet, so nothing is
		// cancelled.
		if (currentTab == 0) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager()
					.getActivity("40");
			if(activity != null)
				activity.cancelRequests();
		} else if (currentTab == 1) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager()
					.getActivity("41");
			if(activity != null)
				activity.cancelRequests();
		} else if (currentTab == 2) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager()
					.getActivity("42");
			if(activity != null)
				activity.cancelRequests();
		}
		
		currentTab = index;

		// Only one child window is in the container at a time.
		container.removeAllViews();

		if (index == 0) {

			Activity activity = getLocalActivityManager().getActivity("40");
			if (activity != null) {
				Window window = activity.getWindow();
				container.addView(window.getDecorView(),
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				container.bringChildToFront(window.getDecorView());

				// Only a reused tab 0 is told it has focus, which makes InstalledPage rebuild its
				// rows from appList.
				InstalledPage.instance.onWindowFocusChanged(true);
			} else {
				Intent intent = new Intent(this, InstalledPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// startActivity registers the child under this id, so the next switch to this tab
				// reuses it through getActivity.
				Window window = getLocalActivityManager().startActivity("40",
						intent);
				container.addView(window.getDecorView(),
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				container.bringChildToFront(window.getDecorView());

			}
		} else if (index == 1) {

			Activity activity = getLocalActivityManager().getActivity("41");
			if (activity != null) {
				Window window = activity.getWindow();
				container.addView(window.getDecorView(),
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				container.bringChildToFront(window.getDecorView());
			} else {
				Intent intent = new Intent(this, DownLoadedPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				Window window = getLocalActivityManager().startActivity("41",
						intent);
				container.addView(window.getDecorView(),
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				container.bringChildToFront(window.getDecorView());

			}
		} else if (index == 2) {

			Activity activity = getLocalActivityManager().getActivity("42");
			if (activity != null) {
				Window window = activity.getWindow();
				container.addView(window.getDecorView(),
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				container.bringChildToFront(window.getDecorView());
			} else {
				Intent intent = new Intent(this, FavorityPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				Window window = getLocalActivityManager().startActivity("42",
						intent);
				container.addView(window.getDecorView(),
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				container.bringChildToFront(window.getDecorView());
			}
		}

		tabAdapter.setSelectedIndex(index);

		tabAdapter.notifyDataSetChanged();

	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Returns true to consume every touch after the default handling.
		super.onTouchEvent(event);

		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key down returns false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
}
