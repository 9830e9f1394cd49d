/*
 * Delayed task for ProductDetailBackHandler that selects tab 3 on the home activity found as the
 * parent of the fragment's activity.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class ProductDetailSelectTabTask implements Runnable{
	
	final ProductDetailBackHandler handler;
	
	ProductDetailSelectTabTask(ProductDetailBackHandler handler){
		this.handler=handler;
	}

	@Override
	public final void run() {		
		((Home_PageLayoutHomeFragmentActivity)((ProductDetailBackHandler)this.handler).fragment.activity.getParent()).selectTab(3);
	}	
}
