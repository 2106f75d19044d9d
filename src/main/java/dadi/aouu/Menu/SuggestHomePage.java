/*
 * Hosts the four suggestion tabs as child activities of an ActivityGroup, showing one at a time
 * inside a FrameLayout. Each tab index maps to a LocalActivityManager id: 0 to "20"
 * (SuggestSubmitPage), 1 to "21" (SuggestMinePage), 2 to "22" (SuggestAllPage) and 3 to "19"
 * (CommonProblemPage). switchTab cancels the pending requests of the tab being left, records the
 * new index in currentTab, and places the chosen child's decor view in the container. It reuses a
 * running child where one exists and starts it otherwise.
 */
package dadi.aouu.Menu;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.TopBarAdapter;
import dadi.aouu.util.AppConfig;

public class SuggestHomePage extends ActivityGroup {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.suggestpage);

		instance = this;
		
		container = (FrameLayout) findViewById(R.id.Container);
		
		tabGrid = (GridView) findViewById(R.id.gvTopBar);

		tabAdapter = new TopBarAdapter(this);
		tabAdapter.addItem("留言反馈");
		tabAdapter.addItem("我的建议");
		tabAdapter.addItem("大家建议");
		tabAdapter.addItem("常见问题");
		
		tabGrid.setAdapter(tabAdapter);
		// One column per tab keeps all four labels in a single row.
		tabGrid.setNumColumns(tabAdapter.getCount());
		tabGrid.setSelector(R.drawable.topselector1);
		// 17 is Gravity.CENTER, the combination of horizontal and vertical centring.
		tabGrid.setGravity(17);
		tabGrid.setVerticalSpacing(0);
		tabGrid.setVerticalScrollBarEnabled(false);
		tabGrid.setOnItemClickListener(new SuggestHomeItemClickListener(this));

		tabGrid.setBackgroundResource(R.drawable.topback);
		
		// On this first call currentTab is 0 and no child "20" exists yet, so no requests are
		// cancelled.
		switchTab(currentTab);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		super.onTouchEvent(e);
		return true;
	}
	
	public FrameLayout container;
	
	public TopBarAdapter tabAdapter;
	public GridView tabGrid;
	/**
	 * Index of the visible tab; switchTab reads it before overwriting it, to find the child whose
	 * requests to cancel.
	 */
	public int currentTab = 0;

	final void switchTab(int id) {
		tabAdapter.setSelectedIndex(id);
		tabAdapter.notifyDataSetChanged();

		// The tab being left has its requests cancelled, so this has to run before currentTab takes the new id.
		if (currentTab == 0) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager().getActivity("20");
			if (activity != null) {
				activity.cancelRequests();
			}
		} else if (currentTab == 1) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager().getActivity("21");
			if (activity != null) {
				activity.cancelRequests();
			}
		} else if (currentTab == 2) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager().getActivity("22");
			if (activity != null) {
				activity.cancelRequests();
			}
		} else if (currentTab == 3) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager().getActivity("19");
			if (activity != null) {
				activity.cancelRequests();
			}
		}

		currentTab = id;
		// Clearing the container first means only the newly selected tab's view is ever attached.
		container.removeAllViews();
		if (id == 0) {
			Activity newActivity = getLocalActivityManager().getActivity("20");
			if (newActivity != null) {
				Window window = newActivity.getWindow();
				// -1, -1 is MATCH_PARENT for width and height, so the child fills the container.
				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			} else {
				Intent intent = new Intent(this, SuggestSubmitPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Window window = getLocalActivityManager().startActivity("20",
						intent);
				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			}
		} else if (id == 1) {
			Activity newActivity = getLocalActivityManager().getActivity("21");
			// The "My suggestions" tab is reused only when AppConfig.reuseMinePage is true;
			// otherwise startActivity is called again under id "21" with FLAG_ACTIVITY_CLEAR_TOP
			// rather than showing the existing window.
			if (newActivity != null && AppConfig.reuseMinePage) {
				Window window = newActivity.getWindow();
				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			} else {
				Intent intent = new Intent(this, SuggestMinePage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Window window = getLocalActivityManager().startActivity("21",
						intent);
				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			}
		} else if (id == 2) {
			Activity newActivity = getLocalActivityManager().getActivity("22");
			if (newActivity != null) {
				Window window = newActivity.getWindow();
				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			} else {
				Intent intent = new Intent(this, SuggestAllPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Window window = getLocalActivityManager().startActivity("22",
						intent);
				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			}
		} else if (id == 3){
			// Tab 3 uses id "19", not "23", which the cancel branch above also uses.
			Activity newActivity = getLocalActivityManager().getActivity("19");
			if (newActivity != null) {
				Window window = newActivity.getWindow();
				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			} else {
				Intent intent = new Intent(this, CommonProblemPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Window window = getLocalActivityManager().startActivity("19",
						intent);
				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			}
		}
	}
	
	/**
	 * Holds the most recently created tab host.
	 */
	public static SuggestHomePage instance = null;
}
