/*
 * Shows the fragment's back-to-top button while the first visible row index is greater than 1, for
 * example 2, and hides it at rows 0 and 1; changes of scroll state are ignored.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.AbsListView;

final class Product2ScrollListener implements AbsListView.OnScrollListener {
	
	final Product_Page2Fragment fragment;
	
	Product2ScrollListener(Product_Page2Fragment fragment){
		this.fragment=fragment;
	}

	/**
	 * 根据listView滑动的位置来显示回到顶部按钮
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		if (firstVisibleItem > 1) {
			this.fragment.backToTopButton.setVisibility(View.VISIBLE);
		} else {
			this.fragment.backToTopButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
