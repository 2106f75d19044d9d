package dadi.app.RechargePage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import dadi.app.R;
import dadi.aouu.util.FileUtil;

import java.io.File;

final class ViewBankImageAltListener implements View.OnClickListener
{
  final UnBindBank unBindBank;

  ViewBankImageAltListener(UnBindBank ub)
  {
    unBindBank = ub;
  }

  public final void onClick(View v)
  {
    Bitmap bm = BitmapFactory.decodeResource(unBindBank.getResources(), R.drawable.bankbig1);

    byte[] bytes = UnBindBank.bitmapToBytes(bm);
    // The saved path and the Uri path are built separately, so both must name the same cache file
    // for the viewer to find the image.
    FileUtil.saveBytes("/aouu/cache/bankbig.png", bytes);
    Intent intent = new Intent();
    intent.setAction("android.intent.action.VIEW");
    Uri uri = Uri.fromFile(new File(FileUtil.resolvePath("cache/") + 
      "bankbig.png"));
    intent.setDataAndType(uri, "image/*");
    unBindBank.startActivity(intent);
  }
}
