/*
 * Runs the same steps as ViewBankImageAltListener on click. The bankbig1 drawable is decoded,
 * converted with UnBindBank.bitmapToBytes and saved to a cache file, and that file is then handed
 * to an image viewer through a VIEW intent.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import dadi.app.R;
import dadi.aouu.util.FileUtil;

import java.io.File;

final class ViewBankImageListener implements View.OnClickListener
{
  final UnBindBank unBindBank;

  ViewBankImageListener(UnBindBank ub)
  {
    unBindBank = ub;
  }

  public final void onClick(View v)
  {
    Bitmap bm = BitmapFactory.decodeResource(unBindBank.getResources(), R.drawable.bankbig1);
    byte[] bytes = UnBindBank.bitmapToBytes(bm);
    FileUtil.saveBytes("/aouu/cache/bankbig.png", bytes);
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    Uri uri = Uri.fromFile(new File(FileUtil.resolvePath("cache/") + 
      "bankbig.png"));
    intent.setDataAndType(uri, "image/*");
    unBindBank.startActivity(intent);
  }
}
