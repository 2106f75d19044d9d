package dadi.appstore.Catalog;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.model.MessageRecord;

final class NewestItemClick implements View.OnClickListener{
        final EbookChildPage page;
        
        NewestItemClick(EbookChildPage page) {
			this.page = page;
		}

        public final void onClick(View view) {
        	// The view's tag must hold an Integer position into arrayList2. A null tag throws
        	// when it is unboxed.
        	int position = (Integer)view.getTag();
        	 
        	MessageRecord record = (MessageRecord) page.arrayList2.get(position);
        	MainPage.instance.addDownload(record ,0);        	 
        }
    }
