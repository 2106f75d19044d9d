/*
 * Click handler on the soft details page whose only action is the static MainPage.addFavorite()
 * call.
 */
package dadi.aouu.softdesc;

import android.view.View;

import dadi.app.MainPage;

final class HomeClickListener implements View.OnClickListener
{
	final SoftDetailsPage page;
	
	HomeClickListener(SoftDetailsPage page)
	{
		this.page=page;
	}
	
	  @Override
	  public final void onClick(View view)
	  {
	    
	    MainPage.addFavorite();
	  }
}
