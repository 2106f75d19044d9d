/*
 * Background thread that loads each favorite's icon from the record's time field and stores it in
 * the adapter by index. When all icons are done it posts message 0 to fp.handler3, so the list
 * redraws on the handler's thread rather than here.
 */
package dadi.aouu.Manager;

import android.graphics.Bitmap;
import android.os.Message;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.SizeFormatter;

final class FavoriteLoaderThread extends Thread {
  final FavorityPage fp;
  
  FavoriteLoaderThread(FavorityPage paramFavorityPage) {
    this.fp = paramFavorityPage;
  }
  
  @Override
  public final void run() {
    super.run();
    // The size is re-read on every pass, and setIconAt ignores indexes that have gone out of
    // range.
    for (int i = 0; i < this.fp.favorites.size(); i++) {
      Bitmap bitmap = SizeFormatter.loadBitmap(((MessageRecord)this.fp.favorites.get(i)).time);
      if (bitmap != null)
        this.fp.adapter.setIconAt(bitmap, i); 
    } 
    // One message is sent after all icons are loaded, rather than one per icon.
    Message message = new Message();
    message.what = 0;
    this.fp.handler3.sendMessage(message);
  }
}
