/*
 * Opens a details page for a tapped subject row. The list position is shifted by one for the
 * header, the record's fields are copied to static AppConfig fields, and productType chooses
 * between the ebook and software details pages.
 */
package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

final class SubjectChildItemClickListener2 implements AdapterView.OnItemClickListener {
	final SubjectChildPage page;

    SubjectChildItemClickListener2(SubjectChildPage subjectChildPage) {
		super();
		this.page = subjectChildPage;
	}

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long rowId) {
        // position 0 is the list header
        if(position - 1 < page.items.size() && position - 1 >= 0) {
            MessageRecord record = (MessageRecord) page.items.get(position - 1);
            AppConfig.productId = record.sender;
            AppConfig.productName = record.receiver;
            // subject must parse as a decimal long, or parseLong throws before any page starts.
            AppConfig.productSize = SizeFormatter.format(Long.parseLong(record.subject));
            AppConfig.productIcon = SizeFormatter.loadBitmap(record.time);
            AppConfig.productVersion = record.extra5;
            AppConfig.productDesc = record.extra4;
            AppConfig.productStatus = record.status;
            AppConfig.downloadCount = record.messageType;
            AppConfig.productTime = record.extra2;
            AppConfig.productRating = record.extra3;
            AppConfig.productIconSource = record.time;
            AppConfig.productSizeRaw = record.subject;
            // productType is assigned before the check below, which reads it from AppConfig and
            // not from the record.
            AppConfig.productType = record.extra6;
            // Type "4" opens the ebook details page and any other type opens the software details
            // page. record.extra6 must not be null.
            if(AppConfig.productType.equals("4")) {
                Intent intent = new Intent(page, ebookDetailsPage.class);
                page.startActivity(intent);
            }else {
                Intent intent = new Intent(page, SoftDetailsPage.class);
                page.startActivity(intent);
            }

        }
    }
}
