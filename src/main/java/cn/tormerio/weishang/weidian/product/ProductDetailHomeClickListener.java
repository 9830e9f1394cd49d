/*
 * Menu action that returns the product detail page to the home tab's root. It dismisses the menu
 * and pops the current navigation stack. When another tab is showing, it also switches to tab 0
 * and posts a runnable that pops the newly current tab's stack 500 ms later.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class ProductDetailHomeClickListener implements View.OnClickListener {
    final ProductDetail_PageFragment fragment;

    ProductDetailHomeClickListener(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.menuPopup.dismiss();
        // Already on tab 0, so popping this stack is enough.
        if (((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).getCurrentIndex() == 0) {
            this.fragment.navigationFragment.popToRoot();
        } else if (((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).getCurrentIndex() == 4) {
            this.fragment.navigationFragment.popToRoot();
            ((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).selectTab(0);
            // The runnable reads getCurrentActivity only when it runs, 500 ms after selectTab(0).
            // The tab 3, tab 4 and default branches differ only in the runnable class they post.
            this.fragment.uiHandler.postDelayed(new HomeIndex4PopRunnable(this), 500);
        } else if (((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).getCurrentIndex() == 3) {
            this.fragment.navigationFragment.popToRoot();
            ((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).selectTab(0);
            this.fragment.uiHandler.postDelayed(new HomeIndex3PopRunnable(this), 500);
        } else {
            this.fragment.navigationFragment.popToRoot();
            ((Home_PageLayoutHomeFragmentActivity) this.fragment.activity.getParent()).selectTab(0);
            this.fragment.uiHandler.postDelayed(new HomeDefaultPopRunnable(this), 500);
        }
    }
}
