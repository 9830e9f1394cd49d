/*
 * When a district row is tapped, saves its id and name both in AreaFragment's static fields and in
 * config. It then sends a local broadcast and schedules PopAreaFragmentTask to close the area
 * screen half a second later.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.utilities.ConfigUtils;

final class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AreaFragment areaFragment;

    AreaItemClickListener(AreaFragment fragment) {
        areaFragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes districts directly, so districts must be in the adapter's order;
        // AreaDataCallback sets both from one list.
        AreaFragment.areaId = areaFragment.districts.get(position).getDistrictId();
        AreaFragment.areaName = areaFragment.districts.get(position).getDistrictName();
        ConfigUtils.saveConfig(areaFragment.activity, "areaId", "areaId", AreaFragment.areaId, 5, true);
        ConfigUtils.saveConfig(areaFragment.activity, "areaName", "areaName", AreaFragment.areaName, 5, true);

        LocalBroadcastManager.getInstance(areaFragment.activity).sendBroadcast(new Intent("ShopCar_AddGetAddressFragment"));

        // PopAreaFragmentTask checks again that AreaFragment is still on top before popping, so
        // the delay cannot pop an unrelated screen.
        new Handler().postDelayed(new PopAreaFragmentTask(this), 500);
    }
}
