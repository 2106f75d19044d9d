/*
 * Fills the LvIntroducePage texts when a radio button is chosen. Buttons 1 to 4 map to entries 0
 * to 3 of MyAccountPage.instance.levelList, each shown with a fixed title and rule line plus the
 * Profile's bio and nickname. MyAccountPage.instance must be set and the list must hold four
 * Profiles, or get throws.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.widget.RadioGroup;

import dadi.aouu.model.Profile;

final class LvIntroduceCheckListener implements RadioGroup.OnCheckedChangeListener {
	final LvIntroducePage page;
	LvIntroduceCheckListener(LvIntroducePage page) {
		super();
		this.page = page;
	}
	@Override
	public final void onCheckedChanged(RadioGroup aRadoGroup, int checkedId) {
		Log.i("aouu", "checkedId::::" + checkedId);
		// Ids are matched against the page's buttons at run time; a cleared group reports -1,
		// matches none and leaves the texts unchanged.
		if (checkedId == page.radio1.getId()) {
			page.titleText.setText("普通用户享受特权:");
			// bio fills the privileges text and nickname the requirement text for that entry.
			page.discountText.setText(((Profile) MyAccountPage.instance.levelList.get(0)).bio);
			page.ruleText.setText("如何成为普通用户？");
			page.requirementText.setText(((Profile) MyAccountPage.instance.levelList.get(0)).nickname);
		} else if (checkedId == page.radio2.getId()) {
			page.titleText.setText("铜牌用户享受特权:");
			page.discountText.setText(((Profile) MyAccountPage.instance.levelList.get(1)).bio);
			page.ruleText.setText("如何成为铜牌用户？");
			page.requirementText.setText(((Profile) MyAccountPage.instance.levelList.get(1)).nickname);
		} else if (checkedId == page.radio3.getId()) {
			page.titleText.setText("银牌用户享受特权:");
			page.discountText.setText(((Profile) MyAccountPage.instance.levelList.get(2)).bio);
			page.ruleText.setText("如何成为银牌用户？");
			page.requirementText.setText(((Profile) MyAccountPage.instance.levelList.get(2)).nickname);
		} else if (checkedId == page.radio4.getId()) {
			page.titleText.setText("金牌用户享受特权:");
			page.discountText.setText(((Profile) MyAccountPage.instance.levelList.get(3)).bio);
			page.ruleText.setText("如何成为金牌用户？");
			page.requirementText.setText(((Profile) MyAccountPage.instance.levelList.get(3)).nickname);
		}
	}

}
