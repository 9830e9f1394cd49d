/*
 * Posted 500 ms after ProductDetailHomeClickListener switches from tab 3 to tab 0. It calls
 * popToRoot on the root fragment of whichever tab activity is current by then.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class HomeIndex3PopRunnable implements Runnable {
    final ProductDetailHomeClickListener parent;

    HomeIndex3PopRunnable(ProductDetailHomeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ((Home_PageLayoutHomeFragmentActivity) this.parent.fragment.activity.getParent()).getCurrentActivity().rootFragment.popToRoot();
    }
}
