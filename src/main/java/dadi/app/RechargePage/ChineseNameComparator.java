/*
 * Orders PhoneNumberInput entries by their text with a Collator for Locale.CHINA, returning only
 * -1, 0 or 1. A new Collator is fetched on every call.
 */
package dadi.app.RechargePage;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ChineseNameComparator implements Comparator {
	public final int compare(Object first, Object second) {
		PhoneNumberInput p1 = (PhoneNumberInput) first;
		PhoneNumberInput p2 = (PhoneNumberInput) second;
		Collator collator = Collator.getInstance(Locale.CHINA);
		if (collator.compare(p1.text, p2.text) < 0) {
			return -1;
		}
		return collator.compare(p1.text, p2.text) > 0 ? 1 : 0;
	}
}
