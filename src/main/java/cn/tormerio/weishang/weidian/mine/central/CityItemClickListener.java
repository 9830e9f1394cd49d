/*
 * Handles picking a city from the city list: stores the choice in shared static fields and
 * persisted config, broadcasts a local refresh, then closes the list half a second later through
 * CityPopRunnable.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.vo.CitysInfo;

/**
 * ★城市选择点击事件<br>
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final Mine_GetCityFragment cityFragment;

    CityItemClickListener(Mine_GetCityFragment activity) {
        this.cityFragment = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a different city than the stored cityKey clears the chosen area, since an area
        // from the old city would no longer match; reselecting the same city keeps it.
        if (!((CitysInfo) cityFragment.cityList.get(position)).getCityName().equals(Mine_GetCityFragment.cityKey)) {
            AreaFragment.areaId = "";
            AreaFragment.areaName = "";
        }
        Mine_GetCityFragment.cityKey = ((CitysInfo) cityFragment.cityList.get(position)).getCityName();
        Mine_GetCityFragment.cityValue = ((CitysInfo) cityFragment.cityList.get(position)).getCityId();
        ConfigUtils.saveConfig(cityFragment.activity, "cityName", "cityName", Mine_GetCityFragment.cityKey, 5, true);// 保存城市
        ConfigUtils.saveConfig(cityFragment.activity, "cityId", "cityId", Mine_GetCityFragment.cityValue, 5, true);// 保存城市ID
        // 发送刷新广播
        Intent intent = new Intent("ShopCar_AddGetAddressFragment");
        LocalBroadcastManager.getInstance(cityFragment.activity).sendBroadcast(intent);
        // The Handler binds to the thread running the click callback, the main thread, so the pop
        // runs there after 500 ms.
        new Handler().postDelayed(new CityPopRunnable(this), 500);// 延时返回
    }
}
