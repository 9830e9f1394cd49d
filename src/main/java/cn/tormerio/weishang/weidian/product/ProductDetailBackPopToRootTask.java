/*
 * Delayed task that casts the parent of the fragment's activity to the home activity and pops the
 * root fragment of its current tab activity back to its first screen.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class ProductDetailBackPopToRootTask implements Runnable{
	
	final ProductDetailBackListener listener;
	
	ProductDetailBackPopToRootTask(ProductDetailBackListener listener){
		this.listener=listener;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity)((ProductDetailBackListener)this.listener).fragment.activity.getParent()).getCurrentActivity().rootFragment.popToRoot();
	}
}
