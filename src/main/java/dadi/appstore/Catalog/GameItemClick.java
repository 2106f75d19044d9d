/*
 * Click listener for a button inside a recommended-game row. The view's tag must hold the row
 * position as an Integer, and the record at that position in recommendItems goes to MainPage's
 * addDownload with 0.
 */
package dadi.appstore.Catalog;

import android.view.View;

import dadi.app.MainPage;
import dadi.aouu.model.MessageRecord;

final class GameItemClick implements View.OnClickListener{
        final GameChildPage page;
        
        GameItemClick(GameChildPage page) {
			this.page = page;
		}

        public final void onClick(View view) {
        	int position = (Integer)view.getTag();
        	 
        	MessageRecord record = (MessageRecord) page.recommendItems.get(position);
        	MainPage.instance.addDownload(record, 0);
        }
    }
