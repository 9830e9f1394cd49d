/*
 * Runs 200 ms after NavigationBackListener's popToRoot. It switches the parent
 * Home_PageLayoutHomeFragmentActivity to tab 3, before the 400 ms pop runs.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class DelayedSelectTabRunnable implements Runnable {
    final NavigationBackListener listener;

    DelayedSelectTabRunnable(NavigationBackListener listener1)
    {
        listener = listener1;
    }

    public final void run()
    {
        ((Home_PageLayoutHomeFragmentActivity)listener.fragment.activity.getParent()).selectTab(3);
    }
}
