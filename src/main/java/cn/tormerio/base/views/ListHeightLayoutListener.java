/*
 * Measures the load-more footer's height once, after the list's first global layout, and stores it
 * in the list view.
 */
package cn.tormerio.base.views;

import android.view.ViewTreeObserver;

final class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final AppsRefreshListView view;

	ListHeightLayoutListener(AppsRefreshListView view) {
		this.view = view;
	}

	public final void onGlobalLayout() {
		// 获取加载更多布局的高度
		view.loadMoreHeight = view.loadMoreView.getHeight();
		// Removed right away so later layouts do not overwrite the stored height.
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
