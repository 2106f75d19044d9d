/*
 * Shows the catalog's four top tabs as a one-row grid and keeps the chosen page's window in a
 * frame below it. switchTab highlights the tab in the adapter, cancels the outgoing page's
 * requests, then reattaches the embedded activity stored under that tab's key or starts it.
 * onCreate builds the tab bar and opens tab currentTab; taps go through CatalogItemClickListener,
 * and CatalogHomePage reads currentTab through the static instance. Back presses defer to
 * CatalogHomePage's child state first, otherwise exit after two presses within two seconds.
 */
package dadi.appstore.Catalog;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.TopBarAdapter;

/**
 * Four top tabs: id 0 shows SubjectPage ("22"), id 1 SoftPage ("20"), id 2 GamePage ("21"), and id 3
 * EbookPage ("23").
 */
public class CatalogPage extends ActivityGroup {
	public long lastBackPress = 0;
	/**
	 * Index of the tab on screen, 0 to 3; CatalogHomePage checks it for 0 before asking the
	 * subject page to reload.
	 */
	public int currentTab = 0;
	public FrameLayout container;
	public GridView tabBar;
	public TopBarAdapter tabAdapter;
	public static CatalogPage instance = null;
	
	/**
	 * An id outside 0 to 3 still updates the adapter and currentTab but leaves the container
	 * empty.
	 */
	final void switchTab(int id) {
		tabAdapter.setSelectedIndex(id);
		tabAdapter.notifyDataSetChanged();
		
		// currentTab still holds the tab being left, so that page's requests are cancelled before the switch.
		if (currentTab == 0) {
			// Only the pages for tabs 0, 1 and 2 are cast to BaseActivity here, so those classes
			// must extend it.
			BaseActivity activity = (BaseActivity) this.getLocalActivityManager().getActivity("22");
        	if (activity != null) {
        		activity.cancelRequests();
        	}
		} else if (currentTab == 1) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager().getActivity("20");
        	if (activity != null) {
        		activity.cancelRequests();
        	}
		} else if (currentTab == 2) {
			BaseActivity activity = (BaseActivity) getLocalActivityManager().getActivity("21");
        	if (activity != null) {
        		activity.cancelRequests();
        	}
		}
		// Set before the container is refilled, so currentTab always names the tab now showing.
		currentTab = id;
		// Only detaches the old window; its activity stays in the local activity manager, so
		// getActivity can return it later.
		container.removeAllViews();
		if (id == 1) {
			Activity activity = this.getLocalActivityManager().getActivity("20");
			if (activity != null) {
				Window window = activity.getWindow();
				container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				container.bringChildToFront(window.getDecorView());
			} else {
				Intent intent = new Intent(this, SoftPage.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Window window = this.getLocalActivityManager().startActivity("20", intent);
		        container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
		} else if (id == 2) {
			Activity activity = this.getLocalActivityManager().getActivity("21");
			if (activity != null) {
				Window window = activity.getWindow();
				container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				container.bringChildToFront(window.getDecorView());
			} else {
				Intent intent = new Intent(this, GamePage.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Window window = this.getLocalActivityManager().startActivity("21", intent);
		        container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		        container.bringChildToFront(window.getDecorView());
			}
		} else if (id == 3) {
			// Unlike the other tabs, the ebook window is added without bringChildToFront; the
			// container was just cleared, so it is the only child.
			Activity activity = this.getLocalActivityManager().getActivity("23");
			if (activity != null) {
				container.addView(activity.getWindow().getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else {
				Window window = this.getLocalActivityManager().startActivity("23", new Intent(this, EbookPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
		} else if (id == 0) {
			Activity activity = this.getLocalActivityManager().getActivity("22");
			if (activity != null) {
				Window window = activity.getWindow();
				container.addView(window.getDecorView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				container.bringChildToFront(window.getDecorView());
			} else {
				Intent intent = new Intent(this, SubjectPage.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        Window window = this.getLocalActivityManager().startActivity("22", intent);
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
        setContentView(R.layout.catalogpage);
        instance = this;
        container = (FrameLayout) findViewById(R.id.Container);
        tabBar = (GridView) findViewById(R.id.gvTopBar);
        // Label order fixes tab indices: subject, apps, games and e-books map to 0, 1, 2 and 3 as
        // in switchTab.
        tabAdapter = new TopBarAdapter(this);
		tabAdapter.addItem("专 题 ");
		tabAdapter.addItem("应 用");
		tabAdapter.addItem("游 戏");
		tabAdapter.addItem("电子书");
		tabBar.setAdapter(tabAdapter);
		// One column per tab keeps the labels on a single row.
		tabBar.setNumColumns(tabAdapter.getCount());
		tabBar.setSelector(R.drawable.topselector1);
		tabBar.setGravity(Gravity.CENTER);
		tabBar.setVerticalSpacing(0);
		tabBar.setVerticalScrollBarEnabled(false);
		// Grid taps are routed through CatalogItemClickListener, which receives this page.
		tabBar.setOnItemClickListener(new CatalogItemClickListener(this));
		tabBar.setBackgroundResource(R.drawable.topbarbg);
        // currentTab starts at 0, so the subject tab opens first; no page exists yet, so nothing
        // is cancelled.
        switchTab(currentTab);
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Requires CatalogHomePage to exist; from its child page, back returns to the catalog
			// instead of exiting.
			if (CatalogHomePage.instance.inChildPage) {
				CatalogHomePage.instance.switchContent(false, 0);
			} else {
				// Same two-press rule as CatalogHomePage, but with this page's own lastBackPress,
				// so presses split between the two pages do not combine.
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
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("XXXXXXX", "CatalogPage onTouchEvent");
		super.onTouchEvent(event);
		// Reports every touch reaching this activity as handled.
		return true;
	}
}
