/*
 * Broadcast receiver that lets other screens refresh the add-address fragment. Both accepted
 * actions post message 0 to the fragment's handler and write a log line. The province-changed
 * action also clears the city and area choices held in static fields and then calls init() on the
 * fragment.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.weishang.weidian.mine.central.AreaFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetCityFragment;

final class AddGetAddressReceiver extends BroadcastReceiver
{
    final ShopCar_AddGetAddressFragment addressFragment;

    AddGetAddressReceiver(ShopCar_AddGetAddressFragment fragment)
    {
        super();
        addressFragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Only these two action strings are handled; any other action is ignored.
        if (intent.getAction().equals("ShopCar_AddGetAddressFragment"))
        {
            addressFragment.handler.sendEmptyMessage(0);
            AppLog.e("ShopCar_AddGetAddressFragment_proviceChaged", "ShopCar_AddGetAddressFragment_proviceChaged");
        }
        else if (intent.getAction().equals("ShopCar_AddGetAddressFragment_proviceChaged"))
        {
            addressFragment.handler.sendEmptyMessage(0);
            AppLog.e("ShopCar_AddGetAddressFragment_proviceChaged", "ShopCar_AddGetAddressFragment_proviceChaged");
            // A new province makes the stored city and area stale. These fields are static, so
            // this reset is seen by every reader of them, not just this fragment.
            Mine_GetCityFragment.cityKey = "";
            Mine_GetCityFragment.cityValue = "";
            AreaFragment.areaId = "";
            AreaFragment.areaName = "";
            addressFragment.init();
        }
    }
}
