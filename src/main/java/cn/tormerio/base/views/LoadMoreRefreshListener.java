/*
 * Callbacks for pull-down refresh and for loading more from the bottom.
 */
package cn.tormerio.base.views;

public interface LoadMoreRefreshListener { // 监听下拉刷新及底部按钮刷新
	public void onRefresh();

	public void onLoadMore();

}
