/*
 * Share handler for one shop product row. When AppConfig.branchEnabled is set and the product
 * status is not 0, it first calls refreshListener.Back(true) if a listener is set. It then opens
 * the Home_PageFragmentActivity share dialog with the product's id, the brand name, and the
 * product's name, URL and image URL. Rows with status 0 do nothing; when the shop is blocked, a
 * toast says so.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;

final class ShopReplaceShareClickListener implements View.OnClickListener {

	final DisTriBution_ShopReplaceOnLineAdapter adapter;
	final int position;
	
	ShopReplaceShareClickListener(DisTriBution_ShopReplaceOnLineAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {
		if(AppConfig.branchEnabled){
			if(adapter.items.get(position).getProductStatus()!=0){
				if(adapter.refreshListener != null){
					adapter.refreshListener.Back(true);
				}
				((Home_PageFragmentActivity)adapter.context).showShareDialog(adapter.items.get(position).getId(), AppHelper.getBrandName(adapter.context), adapter.items.get(position).getProductName(), adapter.items.get(position).getProductUrl(), adapter.items.get(position).getImageUrl(),false);
			}
		}else{
			Toast.makeText(adapter.context, "您的店铺已被屏蔽！", Toast.LENGTH_SHORT).show();
		}
	}

}
