/*
 * Clears the add-address form when invoked as a fragment callback: empties the city, area and
 * submit text views, then blanks the shared static city key, city value, area id and area name.
 */
package cn.tormerio.weishang.weidian.mine.central;

import cn.tormerio.base.utilities.FragmentCallBackListen;

/**
 * ★重置收货地址信息<br>
 */
final class AddAddressClearCallback implements FragmentCallBackListen {
    final Mine_AddGetAddressFragment addressFragment;

    AddAddressClearCallback(Mine_AddGetAddressFragment activity) {
        this.addressFragment = activity;
    }

    @Override
    public final void CallBackListen() {
        addressFragment.cityView.setText("");
        addressFragment.submitView.setText("");
        addressFragment.areaView.setText("");
        Mine_GetCityFragment.cityKey = "";
        Mine_GetCityFragment.cityValue = "";
        AreaFragment.areaId = "";
        AreaFragment.areaName = "";
    }
}
