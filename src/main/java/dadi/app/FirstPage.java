/*
 * Shows a full-screen, untitled page that keeps the screen on and holds a GalleryView with spacing
 * 1, filled by a GalleryAdapter and appended to the layout01 container of the firstpage layout.
 * Selection and click handling live in separate listener classes, each given this activity.
 */
package dadi.app;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.GalleryAdapter;
import dadi.aouu.util.GalleryView;

public class FirstPage extends BaseActivity {

    LinearLayout layout;
    private GalleryView gallery;
    private GalleryAdapter adapter;
    public int pageIndex3 = 0;
    public boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.firstpage);
        layout = (LinearLayout) findViewById(R.id.layout01);
        gallery = new GalleryView(this);
        gallery.setSpacing(1);
        adapter = new GalleryAdapter(this);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new dadi.app.FirstPageItemSelectedListener(this));
        gallery.setOnItemClickListener(new dadi.app.FirstPageItemClickListener(this));
        layout.addView(gallery);
    }
}
