package dadi.aouu.uiitem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.util.AppConfig;

public class BaseActivity extends Activity {
    public int pageIndex = 0;
    public int        pageSize = 200;
    public Handler    handler  = null;
    public boolean    active   = true;
    
    /**
     * pageSize is already 200 here because field initializers run before this body. If
     * lastPageIndex was 0, this page gets 200 and the next page gets 400.
     */
    public BaseActivity() {
        active = true;
        // each page takes the next block of pageSize indices
        pageIndex = AppConfig.lastPageIndex = pageSize + AppConfig.lastPageIndex;
    }
    
    /**
     * Does nothing while no handler is set; any exception from posting is caught and dropped.
     */
    public final void sendMessage(int i, Bundle bundle) {
        try {
            if (handler != null) {
                Message m = new Message();
                m.what = i;
                if (bundle != null)
                    m.setData(bundle);
                handler.sendMessage(m);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void openActivity(Class class1, Bundle bundle) {
        // The page's pending requests are cancelled and it is marked inactive before the next
        // activity starts; onActivityResult sets active back to true.
        cancelRequests();
        active = false;
        Intent intent = new Intent(this, class1);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 0);
    }
    
    public final void cancelRequests() {
       if (DownloadManager.instance != null)
           DownloadManager.instance.cancelRange(pageIndex, pageSize);
    }

    /**
     * Returns the last footer view attached to the given list, or null when it has none. Pages that
     * keep one footer field for several lists remove each list's own footer through this.
     */
    protected static View footerOf(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || listView.getFooterViewsCount() == 0)
            return null;
        return adapter.getView(adapter.getCount() - 1, null, listView);
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        active = true;
    }
}
