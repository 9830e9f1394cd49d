/*
 * Starts loading the next page when the load-more view is tapped, unless the list's page info says
 * this is the last page.
 */
package cn.tormerio.base.views;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	private final AppsRefreshListView view;

	LoadMoreClickListener(AppsRefreshListView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (!view.pageInfo.isLastPage()) {
			view.startLoadMore();
		}
	}
}
