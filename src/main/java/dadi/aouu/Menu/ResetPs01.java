/*
 * Shows a reset screen with only a back button; all three TaskListener callbacks return 0 without
 * acting.
 */
package dadi.aouu.Menu;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.uiitem.BaseActivity;

public class ResetPs01 extends BaseActivity implements TaskListener {

    /**
     * Overwritten by each onCreate.
     */
    public static ResetPs01 instance = null;

    public TaskListener listener = null;
    public Dialog progressDialog = null;

    @Override
    public final int onData(DownloadTask download, byte[] data) {
        return 0;
    }

    @Override
    public final int onStatus(DownloadTask download, int status) {
        return 0;
    }

    @Override
    public final int onMessage(DownloadTask download, String msg, int task) {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature is requested before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        instance = this;
        this.listener = this;
        handler = new ResetPs01Handler(this);
        this.setContentView(R.layout.resetps01);

        ImageView b = (ImageView)findViewById(R.id.backimage);
        b.setOnClickListener(new ResetPs01BackListener(this));
    }

}
