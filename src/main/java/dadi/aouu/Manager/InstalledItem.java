/*
 * Data holder for one installed-app row; its owner is the InstalledAdapter that created it.
 */
package dadi.aouu.Manager;

import android.graphics.drawable.Drawable;

public final class InstalledItem
{

	public String name,installedVersion,latestVersion;
	public Drawable icon;
	public boolean installed=false;
	final InstalledAdapter owner;
	public InstalledItem(InstalledAdapter owner)
	{
		super();
		this.owner=owner;
	}
	
}
