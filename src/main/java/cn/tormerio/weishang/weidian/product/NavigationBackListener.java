/*
 * On Back, sends the local "ShopCar_PageFragment" broadcast and then leaves the product page. On
 * tab 3 it pops one level; on any other tab it unwinds, switches to tab 3 and unwinds again.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class NavigationBackListener implements ItemSelectCallback {
    final ProductDetail_PageFragment fragment;

    NavigationBackListener(ProductDetail_PageFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void Back(int i)
    {
        LocalBroadcastManager.getInstance(fragment.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
        // The int argument is ignored; only the navigation fragment's tab_index picks the path.
        if(fragment.navigationFragment.tab_index == 3)
        {
            fragment.navigationFragment.pop();
        } else
        {
            fragment.navigationFragment.popToRoot();
            // The 200/400 ms order matters: selectTab runs first, so the later popToRoot acts on
            // whichever activity is current after the switch.
            fragment.delayHandler.postDelayed(new DelayedSelectTabRunnable(this), 200L);
            fragment.delayHandler.postDelayed(new DelayedPopToRootRunnable(this), 400L);
        }
    }
}
