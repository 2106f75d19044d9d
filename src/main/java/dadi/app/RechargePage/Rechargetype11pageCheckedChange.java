/*
 * Responds to a radio change on Rechargetype11page. It picks plan 0 or 1, queues a status request
 * for that plan's title, then rebuilds the page for the chosen plan.
 */
package dadi.app.RechargePage;

import android.util.Log;
import android.widget.RadioGroup;

import dadi.aouu.download2.DownloadManager;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.util.AppConfig;

final class Rechargetype11pageCheckedChange implements RadioGroup.OnCheckedChangeListener {
    final Rechargetype11page owner;

    Rechargetype11pageCheckedChange(Rechargetype11page rechargetype11page) {
        owner = rechargetype11page;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        String text = "checkedId::::" + checkedId;
        Log.i("aouu", text);
        // Only radio1 selects plan 0. Any other checked id, including -1 when the group is
        // cleared, selects plan 1.
        if (checkedId == owner.radio1.getId()) {
            owner.planIndex = 0;
            String request = XmlBuilder.buildPsStatus(owner.planTitle);
            // The request ids differ by plan so the callback can tell the replies apart: with
            // pageIndex 10, plan 0 uses id 10 and plan 1 uses id 11.
            DownloadManager.instance.addTask(AppConfig.sessionUrl, request, owner.callback, owner.pageIndex);
        } else {
            owner.planIndex = 1;
            String request = XmlBuilder.buildPsStatus(owner.planTitle2);
            DownloadManager.instance.addTask(AppConfig.sessionUrl, request, owner.callback, owner.pageIndex + 1);
        }

        // setupPage runs right after the request is queued, without waiting for the reply.
        owner.setupPage(owner.planIndex);
    }
}
