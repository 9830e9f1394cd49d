/*
 * Toggles the product page's back button during list scrolling: the button is shown while the
 * first visible row index is above 1, for example 2, and hidden at 0 or 1; scroll state changes
 * are ignored.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.AbsListView;

final class ProductScrollListener implements AbsListView.OnScrollListener {
	
	final Product_PageFragment fragment;
	
	ProductScrollListener(Product_PageFragment fragment){
		this.fragment=fragment;
	}
	
	/**
	 * 根据listView滑动的位置来显示回到顶部按钮
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

		if (firstVisibleItem > 1) {
			this.fragment.backButton.setVisibility(View.VISIBLE);
		} else {
			this.fragment.backButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
