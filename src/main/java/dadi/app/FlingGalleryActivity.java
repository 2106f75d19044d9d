/*
 * Runs a full-screen, untitled activity that keeps the screen on and shows a FlingGallery filling
 * a vertical layout, fed by an adapter over five named views. Touch events that reach the activity
 * itself are passed to the gallery's handler. The static instance field, the public notification
 * manager and the three notification ids let other code reach this activity. The back key either
 * warns with a toast or, on a quick repeat, saves state and kills the process. buildTabView
 * separately inflates a layout with a five-item bottom menu and a three-item top bar.
 */
package dadi.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import dadi.aouu.uiitem.ImageMenuAdapter;
import dadi.aouu.uiitem.TopBarAdapter;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;

public class FlingGalleryActivity extends Activity {
    /**
     * Assigned in onCreate, so it holds the most recently created activity and is null before the
     * first one.
     */
    public static FlingGalleryActivity instance = null;
    /**
     * The fling gallery
     */
    private FlingGallery flingGallery;

    /**
     * The five names are handed to the gallery adapter; viewIndexes is sized from this array so
     * both stay the same length.
     */
    final String[] viewNames = new String[] { "View1", "View2", "View3", "View4",
            "View5" };
    int[] viewIndexes = new int[viewNames.length];
    int currentIndex;

    public long lastBackPressTime;
    public NotificationManager notificationManager=null;
    /**
     * These ids are cancelled together on exit, so any notification posted elsewhere must use one
     * of them to be cleared here.
     */
    public int notifyIdFirst = 13489887;
    public int notifyIdSecond = 13489888;
    public int notifyIdThird = 13489889;

    /**
     * Inflates the tab layout and fills its bottom menu bar and top tab bar.
     * 
     * @return the inflated tab view
     */
    public final View buildTabView() {
        View main_menu = LayoutInflater.from(this).inflate(R.layout.flash_dl, null);

        GridView gvBottomBar= (GridView) main_menu.findViewById(R.id.gvBottomBar);
		ImageMenuAdapter menuAdapter = new ImageMenuAdapter(this);
		menuAdapter.addItem(R.drawable.homepage1, R.drawable.homepage,
				"\u63a8 \u8350");
		menuAdapter.addItem(R.drawable.catalog1, R.drawable.catalog,
				"\u5206 \u7c7b");
		menuAdapter.addItem(R.drawable.search1, R.drawable.search,
				"\u641c \u7d22");
		menuAdapter.addItem(R.drawable.manager1, R.drawable.manager,
				"\u7ba1 \u7406");
		menuAdapter.addItem(R.drawable.more1, R.drawable.more, "");
		gvBottomBar.setAdapter(menuAdapter);
		// The column count equals the item count, five, so every menu item sits in a single row.
		gvBottomBar.setNumColumns(menuAdapter.getCount());
		gvBottomBar.setSelector(R.drawable.menuselector);
		menuAdapter.loadBackground();
		gvBottomBar.setGravity(Gravity.CENTER);
		gvBottomBar.setVerticalSpacing(0);
		gvBottomBar.setVerticalScrollBarEnabled(false);
		gvBottomBar.setBackgroundResource(R.drawable.menuback);
		
		GridView gvTopBar= (GridView) main_menu.findViewById(R.id.gvTopBar);
        TopBarAdapter topbarAdapter = new TopBarAdapter(this);
        topbarAdapter.addItem("\u9068\u53cb\u7cbe\u54c1");
        topbarAdapter.addItem("\u6700\u65b0\u4ea7\u54c1");
        topbarAdapter.addItem("\u4e0b\u8f7d\u6392\u884c");
        gvTopBar.setAdapter(topbarAdapter);
        // The first of the three top tabs is marked selected before the bar is shown; the count of
        // three then sets the column number below.
        topbarAdapter.setSelectedIndex(0);
        gvTopBar.setNumColumns(topbarAdapter.getCount());
        gvTopBar.setSelector(R.drawable.topselector1);
        gvTopBar.setGravity(Gravity.CENTER);
        gvTopBar.setVerticalSpacing(0);
        gvTopBar.setVerticalScrollBarEnabled(false);
        gvTopBar.setBackgroundResource(R.drawable.topbarbg);
		return main_menu;
    }

    /**
     * Create the view that holds the fling gallery
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of that call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Published before the gallery is built, so code reached during construction can already
        // find the activity and its notification manager.
        instance = this;
        notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        flingGallery = new FlingGallery(this);
        flingGallery.resetScroll();
        flingGallery.setAdapter(new GalleryAdapter(this, getApplicationContext(), viewNames));

        LinearLayout mainLayout = new LinearLayout(getApplicationContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams galleryLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        galleryLayoutParams.setMargins(10, 10, 10, 10);
        // Weight 1 with FILL_PARENT lets the gallery take the whole layout apart from the 10-pixel
        // margin on every side.
        galleryLayoutParams.weight = 1f;
        mainLayout.addView(flingGallery, galleryLayoutParams);
        flingGallery.settleLayout(); 

        flingGallery.setOnTouchListener(new NoTouchListener(this));
        setContentView(mainLayout);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// a second back press within two seconds exits the app
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Queue, start page, notifications and settings are handled before killProcess,
				// because the process ends there.
				MainPage.saveDownloadQueue();
                AppConfig.startPage = 0 ;
                notificationManager.cancel(notifyIdFirst);
                notificationManager.cancel(notifyIdSecond);
                notificationManager.cancel(notifyIdThird);
				AppSettings.save(this);
				Toast.makeText(this, "请求退出", Toast.LENGTH_LONG).show();
                android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
			// Both branches consume the back key, so the event never reaches the superclass's
			// default back handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Passes touch events to the fling gallery.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gallery's return value decides whether the activity reports the event as consumed.
        return flingGallery.handleTouch(event);
    }
}
