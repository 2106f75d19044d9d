package dadi.app;

import java.util.Comparator;

public final class FlagComparator implements Comparator
{

	final MainPage page;
	public FlagComparator(final MainPage page)
	{
		this.page = page;
	}

	@Override
	public final int compare(Object paramObject1, Object paramObject2)
	{
		// Entries with hasUpdate set sort first. Equal flags compare as 0, so a stable sort keeps their
		// order.
		int i = -1;
		AppInfo localAppInfo1 = (AppInfo) paramObject1;
		AppInfo localAppInfo2 = (AppInfo) paramObject2;
		if (localAppInfo1.hasUpdate && localAppInfo2.hasUpdate)
			i = 0;
		else if (localAppInfo1.hasUpdate && !localAppInfo2.hasUpdate)
			i = -1;
		else if (!localAppInfo1.hasUpdate && localAppInfo2.hasUpdate)
			i = 1;
		else if (!localAppInfo1.hasUpdate && !localAppInfo2.hasUpdate)
			i = 0;
		return i;
	}
}
