/*
 * List adapter for the favorites page. FavorityPage fills it with addItem. FavoriteLoaderThread
 * then fills in icons by index through setIconAt and afterwards posts a refresh. getView binds
 * each row and tags its download and delete buttons with the row position and an event code (0 or
 * 1). The two button listeners pass that pair back to FavorityPage.onItemAction.
 */
package dadi.aouu.Manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dadi.app.R;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteAdapter extends BaseAdapter {
  private Context context;
  
  final FavorityPage fp;
  
  public List<AppInfo> items;
  
  public FavoriteAdapter(FavorityPage paramFavorityPage, Context paramContext) {
    this.fp = paramFavorityPage;
    this.context = paramContext;
    this.items = new ArrayList<AppInfo>();
  }
  
  /**
   * Removes from the front once per original element, so the list ends up empty and the same list
   * object is kept.
   */
  public final void clearItems() {
    int i = this.items.size();
    for (int j = 0; j < i; j++)
      this.items.remove(0); 
  }
  
  /**
   * Runs on FavoriteLoaderThread, and an index outside the list is ignored, so a list that shrinks
   * during loading does not throw here.
   */
  public final void setIconAt(Bitmap paramBitmap, int paramInt) {
    if (paramInt >= 0 && paramInt < this.items.size())
      this.items.get(paramInt).icon = paramBitmap; 
  }
  
  /**
   * Parameters are icon, name, download count and size text, kept in installedVersion and
   * latestVersion.
   */
  public final void addItem(Bitmap paramBitmap, String paramString1, String paramString2, String paramString3) {
    AppInfo appInfo = new AppInfo(this);
    appInfo.icon = paramBitmap;
    appInfo.name = paramString1;
    appInfo.installedVersion = paramString2;
    appInfo.latestVersion = paramString3;
    this.items.add(appInfo);
  }
  
  @Override
  public final int getCount() {
    return this.items.size();
  }
  
  @Override
  public final Object getItem(int paramInt) {
    return this.items.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt) {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    AppInfo appInfo = this.items.get(paramInt);
    // A recycled row view is reused. Every child is reset below, including both icon branches, so
    // no data from the previous row remains.
    if (paramView == null)
      paramView = LayoutInflater.from(this.context).inflate(R.layout.softupdatelist, null); 
    TextView textView3 = (TextView)paramView.findViewById(R.id.textView1);
    TextView textView2 = (TextView)paramView.findViewById(R.id.textView3);
    textView3.setText(appInfo.name);
    textView2.setText("下载次数：" + appInfo.installedVersion + " | " + "大小：" + appInfo.latestVersion);
    ImageView imageView = (ImageView)paramView.findViewById(R.id.imageView1);
    TextView textView1 = (TextView)paramView.findViewById(R.id.button1);
    TextView textView4 = (TextView)paramView.findViewById(R.id.button2);
    textView1.setText("下载");
    textView4.setText("删除");
    // A null icon means loading has not finished or failed, so the default logo is shown.
    if (appInfo.icon == null) {
      imageView.setImageResource(R.drawable.defaultlogo);
    } else {
      imageView.setImageBitmap(appInfo.icon);
    } 
    // Tags are rewritten on every bind because recycled views may have carried another row's
    // position.
    textView1.setTag(R.id.pos, Integer.valueOf(paramInt));
    textView1.setTag(R.id.event, Integer.valueOf(0));
    textView1.setOnClickListener(new DownloadButtonListener(this));
    // The delete button carries event 1 and the download button event 0, and onItemAction tells
    // them apart by that code.
    textView4.setTag(R.id.pos, Integer.valueOf(paramInt));
    textView4.setTag(R.id.event, Integer.valueOf(1));
    textView4.setOnClickListener(new DeleteButtonListener(this));
    return paramView;
  }
}
