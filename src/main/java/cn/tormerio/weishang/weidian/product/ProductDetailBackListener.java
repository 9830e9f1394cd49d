/*
 * Back callback for the detail page. On tab 3 it pops one screen; otherwise it pops to the root
 * here, then selects tab 3 after 200 ms and pops that tab to its root after 400 ms, so the two
 * tasks run in that order.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class ProductDetailBackListener implements ItemSelectCallback{
	
	final ProductDetail_PageFragment fragment;
	
	ProductDetailBackListener(ProductDetail_PageFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public final void Back(int position) {
		if(this.fragment.navigationFragment.tab_index==3){
			this.fragment.navigationFragment.pop();
		}else{
			this.fragment.navigationFragment.popToRoot();
			this.fragment.delayHandler.postDelayed(new ProductDetailBackSelectTabTask(this), 200L);
			this.fragment.delayHandler.postDelayed(new ProductDetailBackPopToRootTask(this), 400L);
		}
	}
}
