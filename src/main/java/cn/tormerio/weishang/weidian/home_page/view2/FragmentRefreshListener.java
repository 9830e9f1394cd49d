/*
 * On a swipe-to-refresh gesture, starts three loads on Home_PageFragment_2 in order: branch data,
 * user info, then the customer-service list.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.support.v4.widget.SwipeRefreshLayout;

final class FragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final Home_PageFragment_2 fragment;
	
	FragmentRefreshListener(Home_PageFragment_2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh() {
		fragment.loadYunXiaoBaoBranch();
		fragment.loadUserInfor();
		fragment.loadCustomerServices();
    }
	
}
