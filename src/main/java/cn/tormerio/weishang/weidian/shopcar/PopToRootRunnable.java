/*
 * Runnable that, when run, finds the current activity of the parent home activity and pops its
 * root fragment's navigation stack back to the root page.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToRootRunnable implements Runnable {
    final ShopCar_HandResultFragment fragment;

    PopToRootRunnable(ShopCar_HandResultFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        ((Home_PageLayoutHomeFragmentActivity)fragment.activity.getParent()).getCurrentActivity().rootFragment.popToRoot();
    }
}
