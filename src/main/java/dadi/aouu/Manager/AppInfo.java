/*
 * Plain data holder for one app row: name, two versions, bitmap icon, installed flag and owning
 * adapter.
 */
package dadi.aouu.Manager;

import android.graphics.Bitmap;

public final class AppInfo
{

	public String name,installedVersion,latestVersion;
	public Bitmap icon;
	public boolean installed=false;
	final FavoriteAdapter owner;
	public AppInfo(FavoriteAdapter owner)
	{
		super();
		this.owner=owner;
	}
	
}
