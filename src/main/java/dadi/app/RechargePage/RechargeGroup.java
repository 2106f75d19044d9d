/*
 * Plain holder for a recharge group's title, subtitle, count and list of children.
 */
package dadi.app.RechargePage;

import java.util.ArrayList;
import java.util.List;

public final class RechargeGroup {
	String title = "";
	String subtitle = "";
	int count = 0;
	List children = new ArrayList();

}
