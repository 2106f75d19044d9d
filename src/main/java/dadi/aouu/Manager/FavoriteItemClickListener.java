/*
 * Opens a details page for a tapped favorite, passing its data through static AppConfig fields
 * instead of intent extras. The details page therefore reads whatever the most recent tap stored.
 */
package dadi.aouu.Manager;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

/**
 * Copies the tapped favorite into AppConfig's product fields, then opens a details page.
 * Each tap overwrites the previous values.
 */
final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
  final FavorityPage fp;
  
  FavoriteItemClickListener(FavorityPage paramFavorityPage) {
    this.fp = paramFavorityPage;
  }
  
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
    // The clicked position indexes fp.favorites directly, so the list rows must be in the same
    // order as that list.
    MessageRecord messageRecord = (MessageRecord)this.fp.favorites.get(paramInt);
    AppConfig.productId = messageRecord.sender;
    AppConfig.productName = messageRecord.receiver;
    // subject holds the size in bytes as a decimal string; Long.parseLong throws
    // NumberFormatException if it is not numeric. The unformatted string is also kept in
    // productSizeRaw.
    AppConfig.productSize = SizeFormatter.format(Long.parseLong(messageRecord.subject));
    // The record's time field is the icon source, both for loading the bitmap here and for
    // productIconSource.
    AppConfig.productIcon = SizeFormatter.loadBitmap(messageRecord.time);
    AppConfig.productIconSource = messageRecord.time;
    // Record fields do not match their names: messageType is the download count, and extra2 to
    // extra6 hold time, rating, description, version and type.
    AppConfig.downloadCount = messageRecord.messageType;
    AppConfig.productStatus = messageRecord.status;
    AppConfig.productVersion = messageRecord.extra5;
    AppConfig.productRating = messageRecord.extra3;
    AppConfig.productTime = messageRecord.extra2;
    AppConfig.productDesc = messageRecord.extra4;
    AppConfig.productSizeRaw = messageRecord.subject;
    // type "4" opens the e-book details page
    if ((AppConfig.productType = messageRecord.extra6).equals("4")) {
      Intent intent1 = new Intent(this.fp, ebookDetailsPage.class);
      this.fp.startActivity(intent1);
      return;
    } 
    // Every type other than "4" opens the software details page.
    Intent intent = new Intent(this.fp, SoftDetailsPage.class);
    this.fp.startActivity(intent);
  }
}
