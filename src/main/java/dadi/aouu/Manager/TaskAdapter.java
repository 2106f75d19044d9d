/*
 * List adapter for the downloads page. Its TaskItem rows are kept index-aligned with
 * DownLoadedPage.tasks. DownloadHandler looks rows up by id with markFinished, updateProgress and
 * pauseTask, and uses the returned index for both lists. ItemClickListener keeps one row selected
 * through setSelectedPosition and clearSelection. getView draws each row's status from its paused,
 * finished and percent state, and for the selected row it wires three action areas and the icon
 * with event codes that listeners pass to DownLoadedPage.onItemAction.
 */
package dadi.aouu.Manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;

import java.util.ArrayList;
import java.util.List;

public final class TaskAdapter extends BaseAdapter {
  public Drawable activeProgressDrawable;
  
  private Context context;
  
  final DownLoadedPage dp;
  
  /**
   * Selected row index, or -1 for none; it tracks the one TaskItem whose selected flag
   * setSelectedPosition set.
   */
  public int selectedIndex = -1;
  
  public List<TaskItem> tasks;
  
  public TaskAdapter(DownLoadedPage paramDownLoadPage, Context paramContext) {
    this.dp = paramDownLoadPage;
    this.context = paramContext;
    this.tasks = new ArrayList<TaskItem>();
    this.activeProgressDrawable = this.context.getResources().getDrawable(R.drawable.progress_horizontal1);
    this.progressDrawable = this.context.getResources().getDrawable(R.drawable.progress_horizontal);
  }
  
  /**
   * Matches ids ignoring case and stops at the first match. It returns that index, or -1 when no
   * row has the id, for example after the task was removed mid-download.
   */
  public final int markFinished(String paramString) {
    for (int i = 0; i < this.tasks.size(); i++) {
      TaskItem taskItem = this.tasks.get(i);
      if (taskItem.id.equalsIgnoreCase(paramString)) {
        taskItem.paused = false;
        taskItem.percent = 100;
        taskItem.finished = true;
        return i;
      } 
    } 
    return -1;
  }
  
  /**
   * Any progress update clears paused, so a paused row reads as downloading again. Reaching 100
   * here does not set finished; only markFinished does.
   */
  public final int updateProgress(String paramString, int paramInt) {
    for (int i = 0; i < this.tasks.size(); i++) {
      TaskItem taskItem = this.tasks.get(i);
      if (taskItem.id.equalsIgnoreCase(paramString)) {
        taskItem.paused = false;
        taskItem.percent = paramInt;
        return i;
      } 
    } 
    return -1;
  }
  
  public Drawable progressDrawable;
  
  /**
   * Removes from the front once per original element, leaving an empty list in the same object.
   */
  public final void clearTasks() {
    int i = this.tasks.size();
    for (int j = 0; j < i; j++)
      this.tasks.remove(0); 
  }
  
  /**
   * An index outside the list is ignored. Later rows shift down by one and selectedIndex is not
   * changed here.
   */
  public final void removeTask(int paramInt) {
    if (paramInt >= 0 && paramInt < this.tasks.size())
      this.tasks.remove(paramInt); 
  }
  
  /**
   * Parameters are id, icon, title, size text, percent, paused, file type and pinned. A percent of
   * 100 marks the row finished and 99 does not, while a paused flag still wins when the row is
   * drawn.
   */
  public final void addTask(String paramString1, Bitmap paramBitmap, String paramString2, String paramString3, int paramInt, boolean paramBoolean1, String paramString4, boolean paramBoolean2) {
    TaskItem taskItem = new TaskItem(this);
    taskItem.icon = paramBitmap;
    taskItem.title = paramString2;
    taskItem.sizeText = paramString3;
    if (paramInt >= 100)
      taskItem.finished = true; 
    taskItem.id = paramString1;
    taskItem.fileType = paramString4;
    taskItem.pinned = paramBoolean2;
    taskItem.percent = paramInt;
    taskItem.paused = paramBoolean1;
    taskItem.selected = false;
    this.tasks.add(taskItem);
  }
  
  /**
   * Returns null for an index outside the list, for example a selectedPosition of -1, so callers
   * may receive null.
   */
  public final String getIdIfValid(int paramInt) {
    if (paramInt < 0 || paramInt >= this.tasks.size())
      return null; 
    return this.tasks.get(paramInt).id;
  }
  
  /**
   * Marks only the first row whose id matches, ignoring case; an unknown id returns without any
   * change.
   */
  public final void pauseTask(String paramString) {
    for (int i = 0;; i++) {
      if (i >= this.tasks.size())
        return; 
      if (this.tasks.get(i).id.equalsIgnoreCase(paramString)) {
        this.tasks.get(i).paused = true;
        return;
      } 
    } 
  }
  
  /**
   * No bounds check: an index outside the list throws.
   */
  public final boolean isSelected(int paramInt) {
    return this.tasks.get(paramInt).selected;
  }
  
  /**
   * Clears the previously selected row first, so at most one row is flagged. A position outside
   * the list only clears that earlier flag.
   */
  public final void setSelectedPosition(int paramInt) {
    if (this.selectedIndex >= 0 && this.selectedIndex < this.tasks.size())
      this.tasks.get(this.selectedIndex).selected = false; 
    if (paramInt >= 0 && paramInt < this.tasks.size()) {
      this.selectedIndex = paramInt;
      this.tasks.get(paramInt).selected = true;
    } 
  }
  
  /**
   * Resets selectedIndex whatever it was, but clears only the flag of the given row.
   */
  public final void clearSelection(int paramInt) {
    if (paramInt >= 0 && paramInt < this.tasks.size()) {
      this.selectedIndex = -1;
      this.tasks.get(paramInt).selected = false;
    } 
  }
  
  /**
   * Index-based pause and resume ignore positions outside the list.
   */
  public final void pauseTaskAt(int paramInt) {
    if (paramInt >= 0 && paramInt < this.tasks.size())
      this.tasks.get(paramInt).paused = true; 
  }
  
  public final void resumeTaskAt(int paramInt) {
    if (paramInt >= 0 && paramInt < this.tasks.size())
      this.tasks.get(paramInt).paused = false; 
  }
  
  @Override
  public final int getCount() {
    return this.tasks.size();
  }
  
  @Override
  public final Object getItem(int paramInt) {
    return this.tasks.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt) {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    TaskItem taskItem = this.tasks.get(paramInt);
    // Inflates a new view on every call instead of reusing paramView, so no tags or listeners
    // carry over between rows.
    View view = LayoutInflater.from(this.context).inflate(R.layout.softdownlist, null);
    TextView textView2 = (TextView)view.findViewById(R.id.textView1);
    TextView textView3 = (TextView)view.findViewById(R.id.textView3);
    textView2.setText(taskItem.title);
    textView3.setText("大小：" + taskItem.sizeText);
    ((ProgressBar)view.findViewById(R.id.progress)).setProgress(taskItem.percent);
    Log.i("aaaaaa", "id=" + taskItem.id + "mPercent=" + taskItem.percent);
    ((TextView)view.findViewById(R.id.percent)).setText(String.valueOf(taskItem.percent) + "%");
    TextView textView1 = (TextView)view.findViewById(R.id.textView4);
    // Status is decided by priority: paused first, then finished, then downloading. Paused at 0%
    // shows 等待下载, paused at 40% shows 暂停下载, and finished with type "4" shows 电子书.
    if (taskItem.paused) {
      if (taskItem.percent == 0) {
        // The negative numbers are packed ARGB ints, as setTextColor expects.
        textView1.setTextColor(-5260931);
        textView1.setText("等待下载");
      } else {
        textView1.setTextColor(-2542560);
        textView1.setText("暂停下载");
      } 
    } else if (taskItem.finished) {
      if (taskItem.fileType.equals("4")) {
        textView1.setText("电子书");
      } else {
        textView1.setText("已下载");
      } 
    } else {
      textView1.setText("正在下载");
    } 
    ImageView imageView = (ImageView)view.findViewById(R.id.imageView1);
    // A null icon leaves the image from the layout.
    if (taskItem.icon != null)
      imageView.setImageBitmap(taskItem.icon); 
    LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.linearLayout6);
    if (taskItem.selected) {
      // The action bar shows only on the selected row, and INVISIBLE elsewhere
      // keeps its space.
      linearLayout.setVisibility(View.VISIBLE);
      ImageView imageView1 = (ImageView)view.findViewById(R.id.imageView21);
      TextView textView = (TextView)view.findViewById(R.id.textView21);
      LinearLayout linearLayout1 = (LinearLayout)view.findViewById(R.id.layOut1);
      // event codes: 21 resume, 2 install/open, 22 pause, 3 and 4 second and third action, 1 icon
      if (taskItem.paused) {
        imageView1.setImageResource(R.drawable.dl_resume);
        textView.setText("继续");
        linearLayout1.setTag(R.id.event, Integer.valueOf(21));
      } else if (taskItem.finished) {
        linearLayout1.setTag(R.id.event, Integer.valueOf(2));
        imageView1.setImageResource(R.drawable.dl_install);
        if (taskItem.fileType.equals("4")) {
          textView.setText("打开");
        } else {
          textView.setText("安装");
        } 
      } else {
        linearLayout1.setTag(R.id.event, Integer.valueOf(22));
        imageView1.setImageResource(R.drawable.dl_pause);
        textView.setText("暂停");
      } 
      // The position tag is set for every branch, so the listener always has a row index to send.
      linearLayout1.setTag(R.id.pos, Integer.valueOf(paramInt));
      linearLayout1.setOnClickListener(new PrimaryActionListener(this));
      LinearLayout linearLayout2 = (LinearLayout)view.findViewById(R.id.layOut2);
      linearLayout2.setTag(R.id.pos, Integer.valueOf(paramInt));
      linearLayout2.setTag(R.id.event, Integer.valueOf(3));
      linearLayout2.setOnClickListener(new SecondaryActionListener(this));
      LinearLayout linearLayout3 = (LinearLayout)view.findViewById(R.id.layOut3);
      linearLayout3.setTag(R.id.pos, Integer.valueOf(paramInt));
      linearLayout3.setTag(R.id.event, Integer.valueOf(4));
      linearLayout3.setOnClickListener(new TertiaryActionListener(this));
    } else {
      linearLayout.setVisibility(View.INVISIBLE);
    } 
    // Every row's icon is clickable with event 1, whether or not the row is selected.
    imageView.setTag(R.id.pos, Integer.valueOf(paramInt));
    imageView.setTag(R.id.event, Integer.valueOf(1));
    imageView.setOnClickListener(new ImageClickListener(this));
    return view;
  }
  
  /**
   * No bounds check, unlike getIdIfValid: an index outside the list throws.
   */
  public final String getIdAt(int paramInt) {
    return this.tasks.get(paramInt).id;
  }
}
