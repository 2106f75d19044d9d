package dadi.aouu.homepage;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.uiitem.TopBarAdapter;
import dadi.aouu.util.AppConfig;

/**
 * Hosts three tab pages as local activities with ids "10", "11" and "12", for tabs 0, 1 and 2.
 */
public class HomePage extends ActivityGroup {

	///////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Fields
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	public static HomePage instance = null;
	public TopBarAdapter adapter;
	public FrameLayout container;
	public GridView topBar;
	public int currentTab = 0;

	/**
	 * Highlights the chosen tab, cancels the requests of the tab being left, then shows the chosen tab's
	 * page. A tab outside 0-2 leaves the container empty.
	 */
	final void showTab(int tab)
	{
		adapter.setSelectedIndex(tab);
		adapter.notifyDataSetChanged();

		// This runs before currentTab is overwritten, so the page being left has its requests
		// cancelled. That happens even when the same tab is chosen again.
		if (currentTab == 0) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager().getActivity("10");
			if (activity != null) {
				activity.cancelRequests();
			}
		}
		else if (currentTab == 1) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager().getActivity("11");
			if (activity != null) {
				activity.cancelRequests();
			}
		}
		else if (currentTab == 2) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager().getActivity("12");
			if (activity != null) {
				activity.cancelRequests();
			}
		}
		
		currentTab = tab;
			
		// Only one page is in the container at a time. Detaching first is needed because a reused
		// decor view is added again, and addView throws if the view still has a parent.
		container.removeAllViews();

		if (tab == 0)
		{
			Window window = null;
			Activity subActivity = getLocalActivityManager().getActivity("10");

			if (subActivity != null)
			{
				//	Return to the already existing page.
				window = subActivity.getWindow();

				// -1 is MATCH_PARENT, so the page fills the container. The existing activity is
				// reused, keeping its list and scroll state.
				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			}
			else
			{
				//	Start the page activity.
				Intent intent = new Intent(this, RecommendPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// Starting under the id "10" is what lets later calls find this page with
				// getActivity("10") and reuse it.
				window = getLocalActivityManager().startActivity("10", intent);
				container.addView(window.getDecorView(), -1, -1);

				container.bringChildToFront(window.getDecorView());
			}
		}
		else if (tab == 1)
		{
			Window window = null;
			Activity subActivity = getLocalActivityManager().getActivity("11");

			if (subActivity != null)
			{
				//	Return to the already existing page.
				window = subActivity.getWindow();

				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			}
			else
			{
				//	Start the page activity.
				Intent intent = new Intent(this, NewestPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				window = getLocalActivityManager().startActivity("11", intent);
				container.addView(window.getDecorView(), -1, -1);

				container.bringChildToFront(window.getDecorView());
			}
		}
		else if (tab == 2)
		{
			Window window = null;
			Activity subActivity = getLocalActivityManager().getActivity("12");

			if (subActivity != null)
			{
				//	Return to the already existing page.
				window = subActivity.getWindow();

				container.addView(window.getDecorView(), -1, -1);
				container.bringChildToFront(window.getDecorView());
			}
			else
			{
				//	Start the page activity.
				Intent intent = new Intent(this, TopPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				window = getLocalActivityManager().startActivity("12", intent);
				container.addView(window.getDecorView(), -1, -1);

				container.bringChildToFront(window.getDecorView());
			}
		}

	}
	
	///////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Override
	//
	///////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.homepage);

		// Static handle to the most recently created group, for use from other classes.
		instance = this;

		//	Initialize the container, main control and tabs.
		container = (FrameLayout) this.findViewById(R.id.Container);

		topBar = (GridView) this.findViewById(R.id.gvTopBar);

		adapter = new TopBarAdapter(this);

		adapter.addItem("遨友精品");
		adapter.addItem("最新上架");
		adapter.addItem("下载排行");
		
		topBar.setAdapter(adapter);
		// One column per tab keeps all tabs in a single row.
		topBar.setNumColumns(adapter.getCount());
		topBar.setSelector(R.drawable.topselector1);
		topBar.setGravity(Gravity.CENTER);
		topBar.setVerticalSpacing(0);
		topBar.setVerticalScrollBarEnabled(false);
		topBar.setOnItemClickListener(new HomePageItemClickListener(this));
		topBar.setBackgroundResource(R.drawable.topbarbg);
		
		//	Enter in one tab.
		showTab(currentTab);
		
		// The billing reminder dialog appears only when the reminder is non-empty.
		if(AppConfig.payReminder != null && !AppConfig.payReminder.equals(""))
		{
			DialogHelper.showAlertDialog(HomePage.this, AppConfig.payReminder, R.drawable.info_icon);
		}

	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down returns false without calling super, so the group's default back
		// handling does not run here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		 // Touches always report as consumed, whatever super returns.
		 super.onTouchEvent(event);
		 
		 return true;
	}
}
