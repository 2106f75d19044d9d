/*
 * Lists ebook categories in one ListView and reacts to downloaded cover files. onCreate sets
 * instance, callback, the record list and the handler before initView, which fills the list from
 * the category nodes and starts EbookCoverLoader.
 */
package dadi.appstore.Catalog;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.PhotoInfo;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Ebook category list built from AppConfig.bookCateList. Downloaded cache files come back through
 * onData and go to the handler as message 2.
 */
public class EbookPage extends BaseActivity implements TaskListener {
    public static EbookPage instance = null;
    ItemAdapter adapter;
    List<PhotoInfo> arrayList;
    ListView listView;
    public TaskListener callback = null;

    /**
     * Each child of bookCateList becomes one PhotoInfo, with attributes stored under other field
     * names: id in title, name in author, num in url, logo in date, note in summary. Null children
     * leave the list empty.
     */
    private void initView() {
        Vector children = AppConfig.bookCateList.getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                XmlNode xmlNode = (XmlNode) children.elementAt(i);
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.title = xmlNode.getAttribute("id");
                photoInfo.author = xmlNode.getAttribute("name");
                photoInfo.url = xmlNode.getAttribute("num");
                photoInfo.date = xmlNode.getAttribute("logo");
                photoInfo.summary = xmlNode.getAttribute("note");
                this.arrayList.add(photoInfo);
            }
        }
        setContentView(R.layout.ebookpage);
        this.listView = (ListView) findViewById(R.id.softcatelist);
        // No per-row click listener goes to the adapter; row clicks are handled by
        // EbookCategoryClick on the list itself.
        this.adapter = new ItemAdapter(this, null);
        this.listView.setCacheColorHint(0);
        this.listView.setDividerHeight(0);
        this.listView.setSelector(R.drawable.focus);
        Iterator<PhotoInfo> it = this.arrayList.iterator();
        while (it.hasNext()) {
            PhotoInfo next = it.next();
            // The count label wraps num in parentheses; for example, num "12" shows as "(12)".
            this.adapter.addCateItem(next.thumbnail, next.author, next.summary, "(" + next.url + ")");
        }
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new EbookCategoryClick(this));
        new EbookCoverLoader(this).start();
    }

    @Override // dadi.aouu.uiitem.BaseActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        // 128 is FLAG_KEEP_SCREEN_ON; feature 1 above is the no-title window.
        getWindow().setFlags(128, 128);
        instance = this;
        this.callback = this;
        this.arrayList = new ArrayList();
        handler = new EbookPageHandler(this);
        initView();
    }

    @Override // dadi.aouu.download2.TaskListener
    public final int onStatus(DownloadTask task, int result) {
        return 0;
    }

    @Override // dadi.aouu.download2.TaskListener
    public final int onMessage(DownloadTask task, String message, int type) {
        return 0;
    }

    @Override // dadi.aouu.download2.TaskListener
    public final int onData(DownloadTask task, byte[] data) {
        // The offset from pageIndex picks the cached file's index: pageIndex+6 posts id 0 and
        // pageIndex+8 posts id 2. Offsets outside 6 to 9999 are ignored.
        int number = task.type - this.pageIndex;
        if (number >= 6 && number < 10000) {
            String str = String.valueOf(FileUtil.resolvePath("cache/")) + task.title;
            Bundle bundle = new Bundle();
            bundle.putInt("id", number - 6);
            bundle.putString("filename", str);
            Message message = new Message();
            message.what = 2;
            message.setData(bundle);
            handler.sendMessage(message);
        }
        return 0;
    }
}
