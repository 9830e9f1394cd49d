/*
 * Pull-to-refresh listener for the cart list that ends the refresh animation at once and then
 * reloads the cart list. Pulling down reloads only for logged-in users, while pulling up always
 * reloads.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.ExpandableListView;

import cn.tormerio.base.utilities.AppHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ShopCarRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

    final ShopCar_PageFragment fragment;

    ShopCarRefreshListener(ShopCar_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The refresh is completed before loading, so the indicator closes even when no reload
        // runs.
        fragment.expandableListView.onRefreshComplete();
        if (AppHelper.isLogin(fragment.activity)) {
            fragment.loadCartList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        fragment.expandableListView.onRefreshComplete();
        fragment.loadCartList();
    }
}
