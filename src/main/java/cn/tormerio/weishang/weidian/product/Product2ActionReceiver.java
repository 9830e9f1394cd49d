/*
 * Reacts to three broadcast actions by changing state on the fragment it holds:
 * "Product_PageFragment" pops its navigation to the root, "Product_PageFragment_all" clears both
 * category codes and sets needsReload, and "LynxSeckillViewPageView_finished" sets
 * categoriesPending.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class Product2ActionReceiver extends BroadcastReceiver {

	final Product_Page2Fragment fragment;
	
	Product2ActionReceiver(Product_Page2Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("Product_PageFragment")) {
			this.fragment.navigationFragment.popToRoot();
		} else if (intent.getAction().equals("Product_PageFragment_all")) {
			this.fragment.bigCategoryCode = "";
			this.fragment.smallCategoryCode = "";
			this.fragment.needsReload = true;
		} else if (intent.getAction().equals("LynxSeckillViewPageView_finished")) {
			this.fragment.categoriesPending = true;
		}
	}
	
}
