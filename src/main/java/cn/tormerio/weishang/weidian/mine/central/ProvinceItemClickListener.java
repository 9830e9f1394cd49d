/*
 * Handles picking a province: stores the name and id in shared static fields and persisted config,
 * broadcasts a local province-changed intent, triggers the callback registered under
 * "Mine_AddGetAddressFragment", then closes the list after 500 ms through ProvincePopRunnable.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.utilities.CallBackFragmentManager;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.base.vo.ProvinceInfo;

/**
 * ★省份选择事件<br>
 */
final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final Mine_GetProviceFragment provinceFragment;

    ProvinceItemClickListener(Mine_GetProviceFragment activity) {
        this.provinceFragment = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Mine_GetProviceFragment.provinceKey = ((ProvinceInfo) provinceFragment.provinceList.get(position)).getProvinceName();
        Mine_GetProviceFragment.provinceValue = ((ProvinceInfo) provinceFragment.provinceList.get(position)).getProvinceId();
        ConfigUtils.saveConfig(provinceFragment.activity, "provinceName", "provinceName", Mine_GetProviceFragment.provinceKey, 5, true);// 保存省份
        ConfigUtils.saveConfig(provinceFragment.activity, "provinceId", "provinceId", Mine_GetProviceFragment.provinceValue, 5, true);// 保存省份ID
        // 发送广播
        Intent intent = new Intent("ShopCar_AddGetAddressFragment_proviceChaged");
        LocalBroadcastManager.getInstance(provinceFragment.activity).sendBroadcast(intent);
        // Unlike the city pick, there is no check for an unchanged choice, so this callback and
        // the broadcast fire even when the same province is picked again.
        CallBackFragmentManager.getInstance().ToCallBackListen("Mine_AddGetAddressFragment");
        // The Handler uses the click thread's looper, so the delayed pop runs on the main thread.
        new Handler().postDelayed(new ProvincePopRunnable(this), 500);// 延时返回
    }
}
