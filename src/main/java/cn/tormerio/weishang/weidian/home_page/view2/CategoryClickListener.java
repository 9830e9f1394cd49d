/*
 * Handles a tap on a home category that has a non-empty big-category code. It copies the category
 * into AppConfig's jump fields and broadcasts locally to "Product_PageFragment". After 500 ms it
 * switches the host activity to tab 1.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.vo.ws.WCategeyListBean;

final class CategoryClickListener implements View.OnClickListener {
	final LynxHome_PageLayoutBaseAdpter_2 adapter;
	final int position;

	CategoryClickListener(LynxHome_PageLayoutBaseAdpter_2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	} 

	@Override
	public final void onClick(View v) {
		// A null item or empty code makes the tap do nothing.
		if (adapter.categories.get(position) != null && !TextUtils.isEmpty(adapter.categories
				.get(position).getBigCategory())) {
			// The flag and bean are assigned before the broadcast is sent.
			AppConfig.jumpToCategory = true;
			WCategeyListBean bean = new WCategeyListBean();
			bean.setId(adapter.categories.get(position).getId());
			bean.setCode(adapter.categories.get(position).getBigCategory());
			bean.setItemName(adapter.categories.get(position).getItemName());
			AppConfig.jumpCategory = bean;
			Intent intent = new Intent("Product_PageFragment");
			LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(intent);
			// The delay goes through the adapter's handler.
			adapter.handler.postDelayed(new ProductSelectTabRunnable(this), 500);
		} 
	} 
}
