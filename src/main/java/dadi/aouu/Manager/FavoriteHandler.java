package dadi.aouu.Manager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

import dadi.aouu.image.BitmapScaler;
import dadi.aouu.util.AppConfig;

/**
 * For what 0 it always redraws. For what 2 it scales the named icon file into row id and redraws
 * only while the page is active; other codes are ignored.
 */
final class FavoriteHandler extends Handler {
  final FavorityPage fp;
  
  FavoriteHandler(FavorityPage paramFavorityPage) {
    this.fp = paramFavorityPage;
  }
  
  @Override
  public final void handleMessage(Message paramMessage) {
    super.handleMessage(paramMessage);
    if (paramMessage.what != 0) {
      if (paramMessage.what != 2)
        return; 
      Bundle bundle = paramMessage.getData();
      int i = bundle.getInt("id");
      bundle.getInt("mode");
      String str = bundle.getString("filename");
      if (i >= 0 && i <= this.fp.adapter.getCount()) {
        Bitmap bitmap = BitmapScaler.scaleBitmap(str, AppConfig.iconWidth, AppConfig.iconHeight);
        this.fp.adapter.setIconAt(bitmap, i);
        // A null icon after setIconAt means scaling produced no bitmap.
        if (this.fp.adapter.items.get(i).icon == null) {
          Toast.makeText(this.fp, "暂时无法加载图片", Toast.LENGTH_SHORT).show();
          // drop the unreadable image file so it is fetched again
          File file = new File(str);
          // Only a regular file is deleted.
          if (file.isFile() && file.exists())
            file.delete(); 
        } 
      } 
      if (!this.fp.active)
        return; 
    } 
    this.fp.adapter.notifyDataSetChanged();
  }
}
