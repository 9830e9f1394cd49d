/*
 * Broadcast receiver for the hand-order fragment that branches on the intent action. One action
 * refreshes the cart, and one copies a chosen address from the extras into the fragment. Two more
 * set addressMode and addressAdded. An action naming the WeChat pay entry activity is matched but
 * does nothing.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class HandOrderReceiver extends BroadcastReceiver {

    final ShopCar_HandOrderFragment fragment;

    HandOrderReceiver(ShopCar_HandOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ShopCar_HandOrderFragment")) {
            fragment.refreshCart();
        } else if (intent.getAction().equals("ShopCar_HandOrderFragment_address")) {
            // Each address field is read from the extras by key, and a key missing from the bundle
            // leaves that field null.
            Bundle mBundle = intent.getExtras();
            fragment.provinceId = mBundle.getString("provinceId");
            fragment.cityId = mBundle.getString("cityId");
            fragment.areaId = mBundle.getString("areaId");
            fragment.address = mBundle.getString("address");
            fragment.contactPerson = mBundle.getString("contactPerson");
            fragment.postcode = mBundle.getString("postcode");
            fragment.mobilePhone = mBundle.getString("mobilePhone");
            // The view is updated only after all seven fields are set, so it shows the new address
            // as a whole.
            fragment.updateAddressView("0");
        } else if (intent.getAction().equals("ShopCar_HandOrderFragment_add_address")) {
            fragment.addressMode = "2";
            Log.i("ShopCar_HandOrderFragment_add_address", "从登录页面发过来的信息 -添加收货地址的");
            fragment.addressAdded = true;
        } else if (intent.getAction().equals("ShopCar_HandOrderFragment_change_address")) {
            fragment.addressMode = "1";
            Log.i("ShopCar_HandOrderFragment_change_address", "默认地址已经改变");
            fragment.addressAdded = false;
        } else if (intent.getAction().equals("cn.tormerio.weishang.wxapi.WXPayEntryActivity")) {
        }
    }
}
