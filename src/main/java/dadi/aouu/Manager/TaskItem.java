/*
 * Mutable display state for one download row in TaskAdapter. The id is matched against handler
 * messages ignoring case, and percent (0 to 100) drives the progress bar. When the row is drawn,
 * paused takes priority over finished.
 */
package dadi.aouu.Manager;

import android.graphics.Bitmap;

public final class TaskItem {
  public Bitmap icon;
  
  public String id = "";
  
  public boolean finished = false;
  
  public boolean paused = false;
  
  public boolean pinned = false;
  
  public boolean selected = false;
  
  public String title;
  
  public int percent = 0;
  
  public String sizeText;
  
  public String fileType;
  
  final TaskAdapter adapter;
  
  public TaskItem(TaskAdapter paramTaskAdapter) {
    this.adapter = paramTaskAdapter;
  }
}
