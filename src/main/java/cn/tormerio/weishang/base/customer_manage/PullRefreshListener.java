/*
 * Pull listener for the conversation list that loads nothing: a refresh and a load-more each just
 * stop the list's indicator at once.
 */
package cn.tormerio.weishang.base.customer_manage;

import cn.tormerio.base.views.LoadMoreRefreshListener;

//下拉刷新监听
final class PullRefreshListener implements LoadMoreRefreshListener {

	final CustomerManageFragment owner;

	PullRefreshListener(CustomerManageFragment customerManageFragment) {
		this.owner = customerManageFragment;
	}

	@Override
	public final void onLoadMore() {
		owner.messageListView.stopLoadMore();
	}

	@Override
	public final void onRefresh() {
		owner.messageListView.stopRefresh();
	}
}
