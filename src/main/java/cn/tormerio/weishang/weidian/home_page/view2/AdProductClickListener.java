/*
 * Opens the product detail page for the advertisement entry the banner currently shows.
 */
package cn.tormerio.weishang.weidian.home_page.view2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

final class AdProductClickListener implements View.OnClickListener {
	final AdBannerView adView;
	
	AdProductClickListener(AdBannerView adView) {
		this.adView = adView;
	}

    @Override
    public final void onClick(View v) {
		// Uses the banner's currentIndex from its last showUi call; the product opens only when
		// its id is non-empty, and the id is passed under the key "Id" to a new
		// ProductDetail_PageFragment pushed through the fragment's navigationFragment.
		if (adView.bean != null && !TextUtils.isEmpty(adView.bean.getAdvertisementProduct().get(adView.currentIndex).getId())) {
			ProductDetail_PageFragment productDetail_PageFragment = new ProductDetail_PageFragment();
			Bundle bundle = new Bundle();
			bundle.putString("Id", adView.bean.getAdvertisementProduct().get(adView.currentIndex).getId());
			productDetail_PageFragment.setArguments(bundle);
			adView.fragment.navigationFragment.pushNext(productDetail_PageFragment, true);
		}
	}
}
