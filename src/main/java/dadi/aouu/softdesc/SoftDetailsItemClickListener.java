/*
 * Any item click clears page.showingFull and then calls page.hideFullGallery(), whichever position
 * was tapped.
 */
package dadi.aouu.softdesc;

import android.view.View;
import android.widget.AdapterView;

final class SoftDetailsItemClickListener implements AdapterView.OnItemClickListener
{
	final SoftDetailsPage page;
	
	SoftDetailsItemClickListener(SoftDetailsPage page)
	{
		this.page=page;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
	    page.showingFull = false;
	    page.hideFullGallery();
    }
}
