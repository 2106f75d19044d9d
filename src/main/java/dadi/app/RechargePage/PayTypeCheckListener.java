/*
 * Switches Rechargetype21page between its two pay types when a radio button is checked. The first
 * radio selects type 0 and requests status for productCode with pageIndex. Any other radio selects
 * type 1 and requests productCode2 with pageIndex + 1, so both the request and the step shown
 * follow currentType.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.widget.RadioGroup;

import dadi.aouu.util.AppConfig;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;

final class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final Rechargetype21page page;

	PayTypeCheckListener(Rechargetype21page page) {
		this.page = page;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.i("aouu", "checkedId::::" + checkedId);
		if (checkedId == page.firstRadio.getId())//判断加载何种请求数据
		{
			page.currentType = 0;
			String content = XmlBuilder.buildPsStatus(page.productCode);
			DownloadManager.instance.addTask(AppConfig.sessionUrl, content, page.listener,
					page.pageIndex);
		} else {
			page.currentType= 1;
			String content = XmlBuilder.buildPsStatus(page.productCode2);
			DownloadManager.instance.addTask(AppConfig.sessionUrl, content, page.listener, page.pageIndex + 1);
		}
		page.showStep(page.currentType);
	}
}
