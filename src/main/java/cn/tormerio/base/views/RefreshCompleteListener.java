/*
 * Refresh callback that ends the scroll view's refresh state by calling onRefreshComplete.
 */
package cn.tormerio.base.views;

final class RefreshCompleteListener implements RefreshListener {
	private final AppsPullToRefreshScrollView view;

	RefreshCompleteListener(AppsPullToRefreshScrollView view) {
		this.view = view;
	}

	public final void onRefresh() {
		view.onRefreshComplete();
	}
}
