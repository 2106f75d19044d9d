/*
 * Orders AppInfo entries by appName with a Collator for the Chinese locale, fetched on every
 * compare; other argument types throw ClassCastException.
 */
package dadi.app;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class NameComparator implements Comparator
{
	public NameComparator()
	{
	}
	@Override
	public final int compare(Object paramObject1, Object paramObject2)
	{
		AppInfo localAppInfo1 = (AppInfo) paramObject1;
		AppInfo localAppInfo2 = (AppInfo) paramObject2;

		Collator collator=Collator.getInstance(Locale.CHINA);
		
		return collator.compare(localAppInfo1.appName,localAppInfo2.appName);		
	}
}
