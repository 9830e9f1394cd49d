/*
 * Runnable that opens the order list. It creates a Mine_MyOrderFragment and pushes it onto the
 * root fragment of the current activity, which it gets from the parent home activity.
 */
package cn.tormerio.weishang.weidian.shopcar;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;

final class ShowOrderRunnable implements Runnable {
    final ShopCar_HandResultFragment fragment;

    ShowOrderRunnable(ShopCar_HandResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        Mine_MyOrderFragment orderFragment = new Mine_MyOrderFragment();
        ((Home_PageLayoutHomeFragmentActivity)fragment.activity.getParent()).getCurrentActivity().rootFragment.pushNext(orderFragment, true);
    }
}
