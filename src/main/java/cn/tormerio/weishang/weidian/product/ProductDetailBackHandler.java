/*
 * Back callback that sends a local "ShopCar_PageFragment" broadcast, then on tab 3 pops one
 * screen; on any other tab it pops to the root and queues a switch to tab 3 at 200 ms and that
 * tab's pop to root at 400 ms.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class ProductDetailBackHandler implements ItemSelectCallback{
	
	final ProductDetail_PageFragment fragment;
	
	ProductDetailBackHandler(ProductDetail_PageFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public final void Back(int position){
		LocalBroadcastManager.getInstance(this.fragment.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));	
		if(this.fragment.navigationFragment.tab_index==3){
			this.fragment.navigationFragment.pop();
		}else{
			this.fragment.navigationFragment.popToRoot();
			this.fragment.delayHandler.postDelayed(new ProductDetailSelectTabTask(this), 200L);
			this.fragment.delayHandler.postDelayed(new ProductDetailPopToRootTask(this), 400L);
		}
		
	}
	
}
