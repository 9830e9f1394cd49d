/*
 * Runs 400 ms after NavigationBackListener's tab switch. It reaches the fragment activity's parent
 * Home_PageLayoutHomeFragmentActivity and pops that activity's current root fragment back to its
 * root.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class DelayedPopToRootRunnable implements Runnable {
    final NavigationBackListener listener;


    DelayedPopToRootRunnable(NavigationBackListener listener1)
    {
        listener = listener1;
    }

    public final void run()
    {
        ((Home_PageLayoutHomeFragmentActivity)listener.fragment.activity.getParent()).getCurrentActivity().rootFragment.popToRoot();
    }
}
