/*
 * Runs 500 ms after the category selection is cleared. It pops the picker's navigation stack to
 * its root and then switches the parent tab activity to tab 1.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class TypeSelectNavigateRunnable implements Runnable {
    final TypeSelectClearClickListener parent;

    TypeSelectNavigateRunnable(TypeSelectClearClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.navigationFragment.popToRoot();
        ((Home_PageLayoutHomeFragmentActivity) this.parent.fragment.activity.getParent()).selectTab(1);
    }
}
