package dadi.appstore.Catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dadi.aouu.model.MessageRecord;
import dadi.aouu.softdesc.SoftDetailsPage;
import dadi.aouu.softdesc.ebookDetailsPage;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.SizeFormatter;

/**
 * Row taps for a SubjectChildPage list that has a header row at position 0.
 */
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
            // Position 3 maps to items index 2. The check rejects the header and any row past the
            // data.
            MessageRecord record = (MessageRecord) page.items.get(position - 1);
            AppConfig.appId = record.id;
            AppConfig.appName = record.name;
            // record.size must parse as a long.
            AppConfig.appSize = SizeFormatter.formatSize(Long.parseLong(record.size));
            AppConfig.appFormattedIcon = SizeFormatter.formatUrl(record.iconUrl);
            AppConfig.appVersion = record.version;
            AppConfig.appSummary = record.summary;
            AppConfig.appPackageName = record.packageName;
            AppConfig.appDownloads = record.downloads;
            AppConfig.appAuthor = record.author;
            AppConfig.appScore = record.score;
            AppConfig.appIconUrl = record.iconUrl;
            AppConfig.appRawSize = record.size;
            AppConfig.appType = record.type;
            // Type "4" opens the ebook details page and any other type opens the software details
            // page. record.type must not be null.
            if(AppConfig.appType.equals("4")) {
                Intent intent = new Intent(page, ebookDetailsPage.class);
                page.startActivity(intent);
            }else {
                // The Intent has no extras, so the AppConfig fields above are the only handoff.
                Intent intent = new Intent(page, SoftDetailsPage.class);
                page.startActivity(intent);
            }

        }
    }
}
