/*
 * Opens a product detail page for a tapped recommended item. The product id is taken from the
 * fragment's recommended list and passed under the key Id to the page pushed on the navigation
 * stack.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.views.ItemClickCallback;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

final class RecommendItemClickListener implements ItemClickCallback {
	
	final Home_PageFragment_3 fragment;
	
	RecommendItemClickListener(Home_PageFragment_3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductDetail_PageFragment productDetailPageFragment = new ProductDetail_PageFragment();                            	
		Bundle bundle = new Bundle();
		// Positions are offset by 6, so position 6 maps to recommended item 0 and position 9 to
		// item 3. The listener expects only positions of 6 or more.
		bundle.putString("Id", ((WShopNameListBean) fragment.homeBean.getRecommendAppProducts().get(position-6)).getId());
		productDetailPageFragment.setArguments(bundle);
		fragment.navigationFragment.pushNext(productDetailPageFragment, true);
	}

}
