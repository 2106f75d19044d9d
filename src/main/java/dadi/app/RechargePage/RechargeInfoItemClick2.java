/*
 * Opens Rechargetype4page for one row of trafficList, passing the row's vehicle data through
 * static AppConfig fields.
 */
package dadi.app.RechargePage;

import android.content.Intent;
import android.view.View;

import dadi.aouu.model.RechargeRecord;
import dadi.aouu.util.AppConfig;

final class RechargeInfoItemClick2 implements View.OnClickListener {
    final RechargeInfo owner;

    RechargeInfoItemClick2(RechargeInfo rechargeInfo) {
        owner = rechargeInfo;
    }

    @Override
    public final void onClick(View view)
    {
        // The view's tag must be the row position as an Integer.
        int position = (int) view.getTag();
        Intent intent = new Intent(owner, Rechargetype4page.class);
        // The static trafficIndex is boxed into albumIndex for the next page to use.
        AppConfig.albumIndex = Integer.valueOf(RechargeInfo.trafficIndex);
        AppConfig.engineNumber = ((RechargeRecord) owner.trafficList.get(position)).engineNo;
        // substring(1) drops the plate's first character (the province), so an empty plate throws.
        AppConfig.plateNumber = ((RechargeRecord) owner.trafficList.get(position)).vehicleNo.substring(1);
        AppConfig.plateColor = ((RechargeRecord) owner.trafficList.get(position)).vehicleColor;
        AppConfig.vinCode = ((RechargeRecord) owner.trafficList.get(position)).rackNo;
        // All five AppConfig values are written before the launch, so the new activity finds them
        // already set.
        owner.startActivity(intent);
    }
}
