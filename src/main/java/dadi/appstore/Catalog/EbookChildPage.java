/*
 * Shows one ebook category as three tabbed lists. Each tab's list is filled by paged XML requests
 * queued on DownloadManager, with this activity as the listener. onCreate builds tab 1 and
 * requests its first page; tabs 2 and 3 are set up by changeTabState when first selected. onData
 * parses each reply into MessageRecord items, appends them to that tab's record list, and reports
 * the outcome through sendMessage. appendListView1, 2 and 3 then copy the records the adapter
 * lacks, set the loading footer from the tab's cursor, and start a cover-loading thread.
 */
package dadi.appstore.Catalog;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.util.SizeFormatter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Acts as its own TaskListener: onCreate sets callback to this, and every list request passes
 * callback, so replies come back to onData here.
 */
public class EbookChildPage extends BaseActivity implements TaskListener {
    /**
     * Set to the newest page in onCreate; being static, it keeps pointing at that activity until
     * another one replaces it.
     */
    public static EbookChildPage instance = null;
    ItemAdapter adapter1;
    ItemAdapter adapter2;
    ItemAdapter adapter3;
    /**
     * Parsed records, one list per tab. onData only ever adds to them, so each list grows page by
     * page and the matching adapter catches up in appendListViewN.
     */
    List<MessageRecord> arrayList1;
    List<MessageRecord> arrayList2;
    List<MessageRecord> arrayList3;
    public View footerView;
    public View headerView;
    public ListView listView1;
    public ListView listView2;
    public ListView listView3;
    public ProgressBar loadingBar;
    /**
     * Hold the last star image decoded in onData; every record overwrites them, so only the bitmap
     * copied into the record matters.
     */
    BitmapDrawable m_Star;
    public Button mbtnTab1;
    public Button mbtnTab2;
    public Button mbtnTab3;
    Resources res;
    InputStream startIs;
    public int firstVisibleItem1;
    public int visibleItemCount1;
    public int firstVisibleItem2;
    public int visibleItemCount2;
    public int firstVisibleItem3;
    public int visibleItemCount3;
    public TaskListener callback = null;
    /**
     * Tab number 1, 2 or 3; changeTabState shows content only for these three values.
     */
    public int currentTab = 1;
    /**
     * Adapter row count taken at the start of an append; copying into the adapter resumes from
     * this index in the record list.
     */
    public int loadedCount1 = 0;
    public int lastItem1 = 0;
    public int loadedCount2 = 0;
    public int lastItem2 = 0;
    public int loadedCount3 = 0;
    public int lastItem3 = 0;
    /**
     * Paging cursors per tab, filled from the reply's lastid. When a cursor is null or empty, the
     * matching append method removes the loading footer, since no later page is expected.
     */
    String previousId1 = "";
    String nextId2 = "";
    String nextId3 = "";
    public ProgressBar headerProgress = null;
    /**
     * While true, selecting tab 2 or 3 in changeTabState builds that list and sends a page
     * request; onCreate sets both to true again.
     */
    boolean needInitList2 = true;
    boolean needInitList3 = true;
    boolean isLoading = false;
    /**
     * Per-row click handlers handed to each tab's ItemAdapter: the first goes with tab 1, the
     * second with tab 2 (newest) and the third with tab 3 (score).
     */
    View.OnClickListener listener_to_detail1 = new EbookChildClickListener(this);
    View.OnClickListener listener_to_detail2 = new NewestItemClick(this);
    View.OnClickListener listener_to_detail3 = new ScoreItemClick(this);

    /**
     * Builds a new adapter for tab 1 from whatever arrayList1 already holds, makes sure a loading
     * footer is present, and attaches the tab 1 item-click and scroll listeners. onCreate calls it
     * while the list is still empty, so rows normally arrive later through appendListView1.
     */
    private void fillListView1() {
        this.adapter1 = new ItemAdapter(this, this.listener_to_detail1);
        this.listView1.setCacheColorHint(0);
        this.listView1.setDividerHeight(0);
        this.listView1.setScrollbarFadingEnabled(true);
        this.listView1.setVerticalScrollBarEnabled(true);
        // The check keeps the list to one loading footer; calling again would otherwise add a
        // second one under the first.
        if (this.listView1.getFooterViewsCount() == 0) {
            this.listView1.addFooterView(getFooterView());
        }
        Iterator<MessageRecord> it = this.arrayList1.iterator();
        while (it.hasNext()) {
            MessageRecord next = it.next();
            // Each row gets the avatar, the star bitmap, the name, the size and time line built in
            // onData, and the download count followed by a separator.
            this.adapter1.addEbookItem(next.avatar, next.image, next.receiver, next.extra1, "下载：" + next.messageType + " | ");
        }
        this.listView1.setAdapter(this.adapter1);
        this.listView1.setOnItemClickListener(new EbookItemClick(this));
        this.listView1.setOnScrollListener(new EbookChildDefaultScrollListener(this));
    }

    /**
     * Same setup as fillListView1, applied to the score tab; changeTabState calls it while
     * needInitList3 is set, right before the first tab 3 request.
     */
    private void fillListView3() {
        this.adapter3 = new ItemAdapter(this, this.listener_to_detail3);
        this.listView3.setCacheColorHint(0);
        this.listView3.setDividerHeight(0);
        this.listView3.setScrollbarFadingEnabled(true);
        this.listView3.setVerticalScrollBarEnabled(true);
        if (this.listView3.getFooterViewsCount() == 0) {
            this.listView3.addFooterView(getFooterView());
        }
        Iterator<MessageRecord> it = this.arrayList3.iterator();
        while (it.hasNext()) {
            MessageRecord next = it.next();
            this.adapter3.addEbookItem(next.avatar, next.image, next.receiver, next.extra1, "下载：" + next.messageType + " | ");
        }
        this.listView3.setAdapter(this.adapter3);
        this.listView3.setOnItemClickListener(new EbookChildListItemClickListener(this));
        this.listView3.setOnScrollListener(new EbookChildScoreScrollListener(this));
    }

    /**
     * Inflates a new footer on each call and points footerView and headerProgress at it, so these
     * fields always refer to the newest footer. The footer shows a loading text with its progress
     * bar visible.
     */
    private View getFooterView() {
        this.footerView = getLayoutInflater().inflate(R.layout.headerview, null);
        TextView textView = (TextView) this.footerView.findViewById(R.id.textView1);
        this.headerProgress = (ProgressBar) this.footerView.findViewById(R.id.progressBar1);
        textView.setText("获取列表中...");
        this.headerProgress.setVisibility(View.VISIBLE);
        return this.footerView;
    }

    /**
     * Status and text callbacks are ignored and return 0; only onData drives this page.
     */
    @Override // dadi.aouu.download2.TaskListener
    public final int onStatus(DownloadTask task, int result) {
        return 0;
    }

    @Override // dadi.aouu.download2.TaskListener
    public final int onMessage(DownloadTask task, String message, int type) {
        return 0;
    }

    // Task types relative to pageIndex: 0-2 are the list pages of the three tabs,
    // the higher ranges are cached files for tab 1, 2 and 3.
    @Override // dadi.aouu.download2.TaskListener
    public final int onData(DownloadTask task, byte[] bytes) {
        String str;
        // The three list branches work the same way. Each takes lastid as the tab's next cursor,
        // adds one MessageRecord per list child, and calls sendMessage with 0, 1 or 2 (the tab
        // index). A failed reply calls sendMessage with -1, -2 or -3 for result codes 0, 2 and 3.
        if (task.type - pageIndex == 0) {
            // The reply bytes are decoded with the platform default charset before they are
            // parsed.
            XmlNode xmlNodeFetch = ResponseParser.fetch(new String(bytes));
            int i = 0;
            if (ResponseParser.isSuccess(xmlNodeFetch)) {
                // The cursor is stored before the children are read, so it advances even when the
                // list holds no children. A null or empty lastid later makes appendListView1 drop
                // the footer.
                this.previousId1 = xmlNodeFetch.getChildText("lastid");
                Vector children = xmlNodeFetch.findChild("list").getChildren();
                if (children != null) {
                    XmlNode xmlNode = null;
                    while (i < children.size()) {
                        xmlNode = (XmlNode) children.elementAt(i);
                        MessageRecord messageRecord = new MessageRecord();
                        // Attributes go into fields with unrelated names: id into sender, name
                        // into receiver, size into subject, time into extra2, logo into time, url
                        // into status, count into messageType, ver into extra5, score into extra3,
                        // desc into extra4.
                        messageRecord.sender = xmlNode.getAttribute("id");
                        messageRecord.receiver = xmlNode.getAttribute("name");
                        messageRecord.subject = xmlNode.getAttribute("size");
                        messageRecord.extra2 = xmlNode.getAttribute("time");
                        messageRecord.time = xmlNode.getAttribute("logo");
                        messageRecord.status = xmlNode.getAttribute("url");
                        messageRecord.messageType = xmlNode.getAttribute("count");
                        messageRecord.extra5 = xmlNode.getAttribute("ver");
                        messageRecord.extra3 = xmlNode.getAttribute("score");
                        messageRecord.extra4 = xmlNode.getAttribute("desc");
                        // A missing type attribute defaults to "4".
                        if (xmlNode.getAttribute("type") != null) {
                            messageRecord.extra6 = xmlNode.getAttribute("type");
                        } else {
                            messageRecord.extra6 = "4";
                        }
                        // size must parse as a long and score as an int. A non-numeric value
                        // throws out of onData, so no sendMessage follows and the rest of that
                        // reply's children are not added.
                        messageRecord.extra1 = "大小：" + SizeFormatter.format(Long.parseLong(messageRecord.subject)) + " | 时间：" + messageRecord.extra2;
                        // Scores 0 to 5 pick the matching star drawable, and any other integer
                        // falls back to star0. For example, score "3" gives the record the star3
                        // bitmap, and score "7" gives star0. Each record decodes its own bitmap
                        // from the raw resource.
                        switch (Integer.parseInt(messageRecord.extra3)) {
                            case 0:
                                this.startIs = this.res.openRawResource(R.drawable.star0);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord.image = this.m_Star.getBitmap();
                                break;
                            case 1:
                                this.startIs = this.res.openRawResource(R.drawable.star1);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord.image = this.m_Star.getBitmap();
                                break;
                            case 2:
                                this.startIs = this.res.openRawResource(R.drawable.star2);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord.image = this.m_Star.getBitmap();
                                break;
                            case 3:
                                this.startIs = this.res.openRawResource(R.drawable.star3);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord.image = this.m_Star.getBitmap();
                                break;
                            case 4:
                                this.startIs = this.res.openRawResource(R.drawable.star4);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord.image = this.m_Star.getBitmap();
                                break;
                            case 5:
                                this.startIs = this.res.openRawResource(R.drawable.star5);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord.image = this.m_Star.getBitmap();
                                break;
                            default:
                                this.startIs = this.res.openRawResource(R.drawable.star0);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord.image = this.m_Star.getBitmap();
                                break;
                        }
                        this.arrayList1.add(messageRecord);
                        i++;
                    }
                    // Sent whether or not the list had children, so the page can refresh and
                    // settle the footer either way.
                    sendMessage(0, null);
                } else {
                    sendMessage(0, null);
                }
            } else {
                // On failure, res is parsed into a code and the text comes from msg. When msg is
                // null or empty, the description of the code is used instead.
                String childText = xmlNodeFetch.getChildText("res");
                String childText2 = xmlNodeFetch.getChildText("msg");
                int code = ResultCodes.parseCode(childText);
                String stringFromCode = ResponseParser.describeCode(code);
                Bundle bundle = new Bundle();
                if (childText2 == null || childText2.equals("")) {
                    str = stringFromCode;
                } else {
                    str = childText2;
                }
                bundle.putString("content", str);
                // Only codes 0, 2 and 3 are reported; any other failure code sends nothing, and
                // the footer stays as it was.
                if (code == 0) {
                    sendMessage(-1, bundle);
                } else if (code == 2) {
                    sendMessage(-2, bundle);
                } else if (code == 3) {
                    sendMessage(-3, bundle);
                }
            }
        } else if (task.type - pageIndex == 1) {
            XmlNode xmlNodeFetch2 = ResponseParser.fetch(new String(bytes));
            if (ResponseParser.isSuccess(xmlNodeFetch2)) {
                this.nextId2 = xmlNodeFetch2.getChildText("lastid");
                Vector children2 = xmlNodeFetch2.findChild("list").getChildren();
                if (children2 != null) {
                    for (int i2 = 0; i2 < children2.size(); i2++) {
                        XmlNode xmlNode2 = (XmlNode) children2.elementAt(i2);
                        MessageRecord messageRecord2 = new MessageRecord();
                        messageRecord2.sender = xmlNode2.getAttribute("id");
                        messageRecord2.receiver = xmlNode2.getAttribute("name");
                        messageRecord2.subject = xmlNode2.getAttribute("size");
                        messageRecord2.extra2 = xmlNode2.getAttribute("time");
                        messageRecord2.time = xmlNode2.getAttribute("logo");
                        messageRecord2.status = xmlNode2.getAttribute("url");
                        messageRecord2.messageType = xmlNode2.getAttribute("count");
                        messageRecord2.extra5 = xmlNode2.getAttribute("ver");
                        messageRecord2.extra3 = xmlNode2.getAttribute("score");
                        messageRecord2.extra4 = xmlNode2.getAttribute("desc");
                        if (xmlNode2.getAttribute("type") != null) {
                            messageRecord2.extra6 = xmlNode2.getAttribute("type");
                        } else {
                            messageRecord2.extra6 = "4";
                        }
                        messageRecord2.extra1 = "大小：" + SizeFormatter.format(Long.parseLong(messageRecord2.subject)) + " | 时间：" + messageRecord2.extra2;
                        switch (Integer.parseInt(messageRecord2.extra3)) {
                            case 0:
                                this.startIs = this.res.openRawResource(R.drawable.star0);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord2.image = this.m_Star.getBitmap();
                                break;
                            case 1:
                                this.startIs = this.res.openRawResource(R.drawable.star1);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord2.image = this.m_Star.getBitmap();
                                break;
                            case 2:
                                this.startIs = this.res.openRawResource(R.drawable.star2);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord2.image = this.m_Star.getBitmap();
                                break;
                            case 3:
                                this.startIs = this.res.openRawResource(R.drawable.star3);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord2.image = this.m_Star.getBitmap();
                                break;
                            case 4:
                                this.startIs = this.res.openRawResource(R.drawable.star4);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord2.image = this.m_Star.getBitmap();
                                break;
                            case 5:
                                this.startIs = this.res.openRawResource(R.drawable.star5);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord2.image = this.m_Star.getBitmap();
                                break;
                            default:
                                this.startIs = this.res.openRawResource(R.drawable.star0);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord2.image = this.m_Star.getBitmap();
                                break;
                        }
                        this.arrayList2.add(messageRecord2);
                    }
                    sendMessage(1, null);
                } else {
                    sendMessage(1, null);
                }
            } else {
                String childText3 = xmlNodeFetch2.getChildText("res");
                String childText4 = xmlNodeFetch2.getChildText("msg");
                int code2 = ResultCodes.parseCode(childText3);
                String stringFromCode2 = ResponseParser.describeCode(code2);
                Bundle bundle2 = new Bundle();
                if (childText4 == null || childText4.equals("")) {
                    childText4 = stringFromCode2;
                }
                bundle2.putString("content", childText4);
                if (code2 == 0) {
                    sendMessage(-1, bundle2);
                } else if (code2 == 2) {
                    sendMessage(-2, bundle2);
                } else if (code2 == 3) {
                    sendMessage(-3, bundle2);
                }
            }
        } else if (task.type - pageIndex == 2) {
            XmlNode xmlNodeFetch3 = ResponseParser.fetch(new String(bytes));
            if (ResponseParser.isSuccess(xmlNodeFetch3)) {
                this.nextId3 = xmlNodeFetch3.getChildText("lastid");
                Vector children3 = xmlNodeFetch3.findChild("list").getChildren();
                if (children3 != null) {
                    for (int i3 = 0; i3 < children3.size(); i3++) {
                        XmlNode xmlNode3 = (XmlNode) children3.elementAt(i3);
                        MessageRecord messageRecord3 = new MessageRecord();
                        messageRecord3.sender = xmlNode3.getAttribute("id");
                        messageRecord3.receiver = xmlNode3.getAttribute("name");
                        messageRecord3.subject = xmlNode3.getAttribute("size");
                        messageRecord3.extra2 = xmlNode3.getAttribute("time");
                        messageRecord3.time = xmlNode3.getAttribute("logo");
                        messageRecord3.status = xmlNode3.getAttribute("url");
                        messageRecord3.messageType = xmlNode3.getAttribute("count");
                        messageRecord3.extra5 = xmlNode3.getAttribute("ver");
                        messageRecord3.extra3 = xmlNode3.getAttribute("score");
                        messageRecord3.extra4 = xmlNode3.getAttribute("desc");
                        if (xmlNode3.getAttribute("type") != null) {
                            messageRecord3.extra6 = xmlNode3.getAttribute("type");
                        } else {
                            messageRecord3.extra6 = "4";
                        }
                        messageRecord3.extra1 = "大小：" + SizeFormatter.format(Long.parseLong(messageRecord3.subject)) + " | 时间：" + messageRecord3.extra2;
                        switch (Integer.parseInt(messageRecord3.extra3)) {
                            case 0:
                                this.startIs = this.res.openRawResource(R.drawable.star0);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord3.image = this.m_Star.getBitmap();
                                break;
                            case 1:
                                this.startIs = this.res.openRawResource(R.drawable.star1);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord3.image = this.m_Star.getBitmap();
                                break;
                            case 2:
                                this.startIs = this.res.openRawResource(R.drawable.star2);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord3.image = this.m_Star.getBitmap();
                                break;
                            case 3:
                                this.startIs = this.res.openRawResource(R.drawable.star3);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord3.image = this.m_Star.getBitmap();
                                break;
                            case 4:
                                this.startIs = this.res.openRawResource(R.drawable.star4);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord3.image = this.m_Star.getBitmap();
                                break;
                            case 5:
                                this.startIs = this.res.openRawResource(R.drawable.star5);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord3.image = this.m_Star.getBitmap();
                                break;
                            default:
                                this.startIs = this.res.openRawResource(R.drawable.star0);
                                this.m_Star = new BitmapDrawable(this.startIs);
                                messageRecord3.image = this.m_Star.getBitmap();
                                break;
                        }
                        this.arrayList3.add(messageRecord3);
                    }
                    sendMessage(2, null);
                } else {
                    sendMessage(2, null);
                }
            } else {
                String childText5 = xmlNodeFetch3.getChildText("res");
                String childText6 = xmlNodeFetch3.getChildText("msg");
                int code3 = ResultCodes.parseCode(childText5);
                String stringFromCode3 = ResponseParser.describeCode(code3);
                Bundle bundle3 = new Bundle();
                if (childText6 == null || childText6.equals("")) {
                    childText6 = stringFromCode3;
                }
                bundle3.putString("content", childText6);
                if (code3 == 0) {
                    sendMessage(-1, bundle3);
                } else if (code3 == 2) {
                    sendMessage(-2, bundle3);
                } else if (code3 == 3) {
                    sendMessage(-3, bundle3);
                }
            }
        } else if (task.type - pageIndex >= 6 && task.type - pageIndex < 10000) {
            String str2 = String.valueOf(FileUtil.resolvePath("cache/")) + task.title;
            Bundle bundle4 = new Bundle();
            bundle4.putInt("id", (task.type - pageIndex) - 6);
            bundle4.putString("filename", str2);
            Message message = new Message();
            message.what = 20;
            message.setData(bundle4);
            handler.sendMessage(message);
        } else if (task.type - pageIndex >= 10001 && task.type - pageIndex < 20000) {
            String str3 = String.valueOf(FileUtil.resolvePath("cache/")) + task.title;
            Bundle bundle5 = new Bundle();
            bundle5.putInt("id", (task.type - pageIndex) - 10001);
            bundle5.putString("filename", str3);
            Message message2 = new Message();
            message2.what = 21;
            message2.setData(bundle5);
            handler.sendMessage(message2);
        } else if (task.type - pageIndex >= 20001 && task.type - pageIndex < 30000) {
            String str4 = String.valueOf(FileUtil.resolvePath("cache/")) + task.title;
            Bundle bundle6 = new Bundle();
            bundle6.putInt("id", (task.type - pageIndex) - 20001);
            bundle6.putString("filename", str4);
            Message message3 = new Message();
            message3.what = 22;
            message3.setData(bundle6);
            handler.sendMessage(message3);
        }
        return 0;
    }

    /**
     * Copies only the records the adapter is missing: with 20 rows shown and 35 records held,
     * records 20 to 34 are added. It then removes the pending header and settles the footer from
     * the tab 1 cursor. Last, it starts the tab 1 cover loader for the rows.
     */
    public final void appendListView1() {
        this.loadedCount1 = this.adapter1.getCount();
        for (int i = this.loadedCount1; i < this.arrayList1.size(); i++) {
            MessageRecord messageRecord = this.arrayList1.get(i);
            this.adapter1.addEbookItem(messageRecord.avatar, messageRecord.image, messageRecord.receiver, messageRecord.extra1, "下载：" + messageRecord.messageType + " | ");
        }
        this.adapter1.notifyDataSetChanged();
        // headerView is one field shared by all three lists; it is nulled after removal so that no
        // other list tries to remove it again.
        if (this.loadingBar != null && this.headerView != null) {
            this.listView1.removeHeaderView(this.headerView);
            this.headerView = null;
        }
        // An empty cursor marks the last page: the footer that footerOf returns is removed.
        // Otherwise a footer is re-added only if none is present.
        if (this.previousId1 == null || this.previousId1.length() <= 0) {
            this.listView1.removeFooterView(footerOf(this.listView1));
            this.footerView = null;
        } else if (this.listView1.getFooterViewsCount() == 0) {
            this.listView1.addFooterView(getFooterView());
        }
        // Starts a new loader thread on each append, after the adapter already holds the new rows.
        loadListViewBody1();
    }

    /**
     * Tab 2 counterpart of appendListView1, driven by arrayList2 and nextId2, ending with the
     * newest-tab cover loader.
     */
    public final void appendListView2() {
        this.loadedCount2 = this.adapter2.getCount();
        for (int i = this.loadedCount2; i < this.arrayList2.size(); i++) {
            MessageRecord messageRecord = this.arrayList2.get(i);
            this.adapter2.addEbookItem(messageRecord.avatar, messageRecord.image, messageRecord.receiver, messageRecord.extra1, "下载：" + messageRecord.messageType + " | ");
        }
        this.adapter2.notifyDataSetChanged();
        if (this.loadingBar != null && this.headerView != null) {
            this.listView2.removeHeaderView(this.headerView);
            this.headerView = null;
        }
        if (this.nextId2 == null || this.nextId2.length() <= 0) {
            this.listView2.removeFooterView(footerOf(this.listView2));
            this.footerView = null;
        } else if (this.listView2.getFooterViewsCount() == 0) {
            this.listView2.addFooterView(getFooterView());
        }
        loadListViewBody2();
    }

    /**
     * Tab 3 counterpart, driven by arrayList3 and nextId3, ending with the score-tab cover loader.
     */
    public final void appendListView3() {
        this.loadedCount3 = this.adapter3.getCount();
        for (int i = this.loadedCount3; i < this.arrayList3.size(); i++) {
            MessageRecord messageRecord = this.arrayList3.get(i);
            this.adapter3.addEbookItem(messageRecord.avatar, messageRecord.image, messageRecord.receiver, messageRecord.extra1, "下载：" + messageRecord.messageType + " | ");
        }
        this.adapter3.notifyDataSetChanged();
        if (this.loadingBar != null && this.headerView != null) {
            this.listView3.removeHeaderView(this.headerView);
            this.headerView = null;
        }
        if (this.nextId3 == null || this.nextId3.length() <= 0) {
            this.listView3.removeFooterView(footerOf(this.listView3));
            this.footerView = null;
        } else if (this.listView3.getFooterViewsCount() == 0) {
            this.listView3.addFooterView(getFooterView());
        }
        loadListViewBody3();
    }

    /**
     * Records the tab, puts that tab's drawable on its button and clears the other two, and shows
     * only its list. For tabs 2 and 3 it also builds the list and requests a page while the
     * needInit flag is set. Any other value only updates currentTab.
     */
    public final void changeTabState(int i) {
        this.currentTab = i;
        if (this.currentTab == 1) {
            this.mbtnTab1.setBackgroundResource(R.drawable.tab1);
            // 16777215 is 0x00FFFFFF, whose alpha is 0, so unselected tab buttons are transparent.
            // Hidden lists are INVISIBLE, so they keep their layout space.
            this.mbtnTab2.setBackgroundColor(16777215);
            this.mbtnTab3.setBackgroundColor(16777215);
            this.listView1.setVisibility(View.VISIBLE);
            this.listView2.setVisibility(View.INVISIBLE);
            this.listView3.setVisibility(View.INVISIBLE);
        } else if (this.currentTab == 2) {
            this.mbtnTab1.setBackgroundColor(16777215);
            this.mbtnTab2.setBackgroundResource(R.drawable.tab2);
            this.mbtnTab3.setBackgroundColor(16777215);
            this.listView1.setVisibility(View.INVISIBLE);
            this.listView2.setVisibility(View.VISIBLE);
            this.listView3.setVisibility(View.INVISIBLE);
            // Tab 2 is set up the same way fillListView3 sets up tab 3, then its first page is
            // requested with the current nextId2 as cursor.
            if (this.needInitList2) {
                this.adapter2 = new ItemAdapter(this, this.listener_to_detail2);
                this.listView2.setCacheColorHint(0);
                this.listView2.setDividerHeight(0);
                this.listView2.setScrollbarFadingEnabled(true);
                this.listView2.setVerticalScrollBarEnabled(true);
                if (this.listView2.getFooterViewsCount() == 0) {
                    this.listView2.addFooterView(getFooterView());
                }
                Iterator<MessageRecord> it = this.arrayList2.iterator();
                while (it.hasNext()) {
                    MessageRecord next = it.next();
                    this.adapter2.addEbookItem(next.avatar, next.image, next.receiver, next.extra1, "下载：" + next.messageType + " | ");
                }
                this.listView2.setAdapter(this.adapter2);
                this.listView2.setOnItemClickListener(new EbookChildNewItemClickListener(this));
                this.listView2.setOnScrollListener(new EbookChildNewestScrollListener(this));
                // The reply arrives in onData at offset 1 and fills arrayList2.
                loadListView2(this.nextId2, AppConfig.categoryId);
            }
        } else if (this.currentTab == 3) {
            this.mbtnTab1.setBackgroundColor(16777215);
            this.mbtnTab2.setBackgroundColor(16777215);
            this.mbtnTab3.setBackgroundResource(R.drawable.tab3);
            this.listView1.setVisibility(View.INVISIBLE);
            this.listView2.setVisibility(View.INVISIBLE);
            this.listView3.setVisibility(View.VISIBLE);
            if (this.needInitList3) {
                fillListView3();
                loadListView3(this.nextId3, AppConfig.categoryId);
            }
        }
    }

    /**
     * Queues the tab 1 request with type pageIndex, so its reply lands in the offset 0 branch of
     * onData; loadListView2 and loadListView3 use offsets 1 and 2. str is the paging cursor and
     * str2 is the category id. callback must be set first, as onCreate does.
     */
    public final void loadListView1(String str, String str2) {
        String buildToppestRequest = XmlBuilder.buildToppestRequest(str, str2);
        DownloadManager.instance.addTask(AppConfig.sessionUrl, buildToppestRequest, this.callback, this.pageIndex);
    }

    public final void loadListView2(String str, String str2) {
        String buildNewestRequest = XmlBuilder.buildNewestRequest(str, str2);
        DownloadManager.instance.addTask(AppConfig.sessionUrl, buildNewestRequest, this.callback, this.pageIndex + 1);
    }

    public final void loadListView3(String str, String str2) {
        String buildScoreRequest = XmlBuilder.buildScoreRequest(str, str2);
        DownloadManager.instance.addTask(AppConfig.sessionUrl, buildScoreRequest, this.callback, this.pageIndex + 2);
    }

    /**
     * Each loadListViewBody call starts a new thread for its tab; loadListViewBody2 and
     * loadListViewBody3 do the same with their own loader classes.
     */
    public final void loadListViewBody1() {
        new EbookChildThread(this).start();
    }

    public final void loadListViewBody2() {
        new NewestCoverLoader(this).start();
    }

    public final void loadListViewBody3() {
        new ScoreCoverLoader(this).start();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        requestWindowFeature(1);
        this.res = getResources();
        // 128 is FLAG_KEEP_SCREEN_ON, so the screen stays on while this page is shown.
        getWindow().setFlags(128, 128);
        setContentView(R.layout.softchildpage);
        ImageView imageView = (ImageView) findViewById(R.id.backimage);
        imageView.requestFocus();
        imageView.setOnClickListener(new HomeRefreshClick(this));
        ((TextView) findViewById(R.id.textView1)).setText(AppConfig.categoryName);
        this.listView1 = (ListView) findViewById(R.id.listView1);
        this.listView2 = (ListView) findViewById(R.id.listView2);
        this.listView3 = (ListView) findViewById(R.id.listView3);
        this.mbtnTab1 = (Button) findViewById(R.id.button2);
        this.mbtnTab2 = (Button) findViewById(R.id.button3);
        this.mbtnTab3 = (Button) findViewById(R.id.button4);
        this.mbtnTab1.setOnClickListener(new EbookTabClick1(this));
        this.mbtnTab2.setOnClickListener(new EbookTabClick2(this));
        this.mbtnTab3.setOnClickListener(new EbookTabClick3(this));
        // This runs before the record lists and handler exist. Tab 1 needs neither, because
        // changeTabState builds content only for tabs 2 and 3.
        changeTabState(this.currentTab);
        instance = this;
        this.callback = this;
        this.arrayList1 = new ArrayList();
        this.arrayList3 = new ArrayList();
        this.arrayList2 = new ArrayList();
        this.needInitList2 = true;
        this.needInitList3 = true;
        // The handler must exist before any request goes out, since onData reports results through
        // sendMessage and handler.
        handler = new EbookChildHandler(this);
        // The first tab 1 page is requested with the initial empty cursor.
        // The list is filled first: a reply appends to arrayList1 on the download thread.
        fillListView1();
        loadListView1(this.previousId1, AppConfig.categoryId);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK and 0 is ACTION_DOWN. Back hands control to CatalogHomePage.instance
        // through switchContent(false, 0) and consumes the key, so the activity is not finished
        // here.
        if (keyCode == 4 && event.getAction() == 0) {
            CatalogHomePage.instance.switchContent(false, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Activity
    public boolean onTouchEvent(MotionEvent event) {
        // Logs each touch and returns true, so touches that reach the activity always count as
        // handled.
        Log.i("XXXXXXX", "SoftChildPage onTouchEvent");
        super.onTouchEvent(event);
        return true;
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // active follows window focus.
        this.active = hasFocus;
    }
}
