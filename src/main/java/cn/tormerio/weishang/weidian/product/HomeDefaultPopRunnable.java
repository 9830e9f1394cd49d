/*
 * Posted 500 ms after ProductDetailHomeClickListener switches to tab 0 from any tab other than 3
 * or 4. It calls popToRoot on the root fragment of whichever tab activity is current by then.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class HomeDefaultPopRunnable implements Runnable {
    final ProductDetailHomeClickListener parent;

    HomeDefaultPopRunnable(ProductDetailHomeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ((Home_PageLayoutHomeFragmentActivity) this.parent.fragment.activity.getParent()).getCurrentActivity().rootFragment.popToRoot();
    }
}
