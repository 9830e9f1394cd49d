package cn.tormerio.weishang.weidian.shopcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ShopCarPageReceiver extends BroadcastReceiver {

    final ShopCar_PageFragment fragment;

    ShopCarPageReceiver(ShopCar_PageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A null action throws NullPointerException on the equals call.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is only compared; no work is done for it
        intent.getAction().equals("ShopCar_PageFragment");
    }
}
