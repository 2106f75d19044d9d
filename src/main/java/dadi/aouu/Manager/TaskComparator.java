package dadi.aouu.Manager;

import java.util.Comparator;

import dadi.aouu.download.DownloadTask;

/**
 * Orders unfinished tasks before finished ones. Within each group the newest lastBytes comes
 * first.
 */
public final class TaskComparator implements Comparator {
  final DownLoadedPage page;
  
  public TaskComparator(DownLoadedPage paramDownLoadPage) {
    this.page = paramDownLoadPage;
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2) {
    int i = -1;
    DownloadTask paramDownloadTask1 = (DownloadTask)paramObject1;
    DownloadTask paramDownloadTask2 = (DownloadTask)paramObject2;
    if (paramDownloadTask1.percent == 100 && paramDownloadTask2.percent == 100) {
      // Arguments are swapped to sort descending, so lastBytes 2000 comes before 1000.
      i = Long.compare(paramDownloadTask2.lastBytes, paramDownloadTask1.lastBytes);
    } else if (paramDownloadTask1.percent < 100 && paramDownloadTask2.percent < 100) {
      i = Long.compare(paramDownloadTask2.lastBytes, paramDownloadTask1.lastBytes);
    } else if (paramDownloadTask1.percent == 100 && paramDownloadTask2.percent < 100) {
      i = 1;
    } else if (paramDownloadTask1.percent < 100 && paramDownloadTask2.percent == 100) {
      // unfinished before finished: keeps -1
    } 
    return i;
  }
}
