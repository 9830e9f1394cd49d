/*
 * Scroll listener that shows the search fragment's scroll-to-top button while the list is scrolled
 * down and hides it near the top.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.AbsListView;

final class Sear2ChScrollListener implements AbsListView.OnScrollListener {
    final Product_Sear2ChFragment fragment;

    Sear2ChScrollListener(Product_Sear2ChFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A first visible row index of 2 or more shows the button; index 0 or 1 hides it.
        if (firstVisibleItem > 1) {
            this.fragment.scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.scrollTopButton.setVisibility(View.GONE);
        }
    }
}
