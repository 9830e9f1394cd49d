/*
 * Switches the parent Home_PageLayoutHomeFragmentActivity to tab 3 when run, reaching it directly
 * through the fragment's activity.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectTabRunnable implements Runnable {
    final ProductDetail_PageFragment fragment;

    SelectTabRunnable(ProductDetail_PageFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run()
    {
        ((Home_PageLayoutHomeFragmentActivity)fragment.activity.getParent()).selectTab(3);
    }
}
