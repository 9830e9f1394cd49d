/*
 * A click handler that forwards a tap to the list view's loadMoreListener. It reads that field at
 * click time and does nothing while it is null.
 */
package cn.tormerio.base.views;

import android.view.View;

/**
 * 点击加载更多。
 */
final class LoadMoreClickListener2 implements View.OnClickListener {
    final AppsExpansListView listView;

    LoadMoreClickListener2(final AppsExpansListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(final View v) {
        if (listView.loadMoreListener != null) {
            listView.loadMoreListener.onLoadMore();
        }
    }
}
