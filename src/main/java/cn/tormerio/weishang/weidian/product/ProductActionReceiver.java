/*
 * Reacts to broadcasts for the product page by changing fields on the fragment: popping its
 * navigation to the root, clearing both category codes and setting isReload, setting isChanged, or
 * copying the category names and codes from the intent extras.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProductActionReceiver extends BroadcastReceiver {

	final Product_PageFragment fragment;
	
	ProductActionReceiver(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("Product_PageFragment")) {
			this.fragment.navigationFragment.popToRoot();
		} else if (action.equals("Product_PageFragment_all")) {
			this.fragment.bigCategoryCode = "";
			this.fragment.smallCategoryCode = "";
			this.fragment.isReload = true;
		} else if (action.equals("LynxSeckillViewPageView_finished")) {
			this.fragment.isChanged = true;
		} else if (action.equals("Product_PageFragment_category")) {
			this.fragment.bigCategoryName = intent.getExtras().getString(
					"bigCategoryName");
			this.fragment.smallCategoryName = intent.getExtras().getString(
					"smallCategoryName");
			// Both codes fall back to an empty string when their extra is missing, while the two
			// names are copied as they are and may be null.
			this.fragment.bigCategoryCode = intent.getExtras().getString(
					"bigCategoryCode") == null ? "" : intent.getExtras()
					.getString("bigCategoryCode");
			// 获取小类的 code
			this.fragment.smallCategoryCode = intent.getExtras().getString(
					"smallCategoryCode") == null ? "" : intent.getExtras()
					.getString("smallCategoryCode");
		}
	}
}
