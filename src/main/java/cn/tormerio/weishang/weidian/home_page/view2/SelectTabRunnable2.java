/*
 * Posted with a delay by the header view. When run, it casts the header activity's parent to
 * Home_PageLayoutHomeFragmentActivity and selects its tab 1, so that parent must be of that type.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectTabRunnable2 implements Runnable {

	final HomePageHeaderView headerView;
	
    SelectTabRunnable2(HomePageHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
	public final void run() {
        ((Home_PageLayoutHomeFragmentActivity) headerView.homeActivity.getParent()).selectTab(1);
    }
}
