/*
 * Receiver that only sets the search fragment's needReload flag. It reacts to the
 * "Product_SearChFragment" action or to "LynxSeckillViewPageView_finished", the action that
 * SeckillFinishRunnable broadcasts. Nothing is reloaded here.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SearChRefreshReceiver extends BroadcastReceiver {
    final Product_SearChFragment fragment;

    SearChRefreshReceiver(Product_SearChFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("Product_SearChFragment")) {
            this.fragment.needReload = true;
        } else if (intent.getAction().equals("LynxSeckillViewPageView_finished")) {
            this.fragment.needReload = true;
        }
    }
}
