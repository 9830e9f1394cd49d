/*
 * Broadcast receiver that asks the product detail fragment to load the city by name when a "gps"
 * broadcast arrives.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProductDetailGpsReceiver extends BroadcastReceiver {
    final ProductDetail_PageFragment fragment;

    ProductDetailGpsReceiver(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action, or any pendingActionSelector other than "-1", leaves the fragment
        // untouched.
        if (intent.getAction().equals("gps") && this.fragment.pendingActionSelector.equals("-1")) {
            this.fragment.loadCityByName();
        }
    }
}
