/*
 * Image-pager click handler that stores the tapped page in the fragment's currentPage and opens a
 * Product_ImageDetailFragment for that image through navigationFragment.pushNext.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;

import cn.tormerio.base.vo.ws.WProductIMageListBean;

final class ProductImageDetailClickListener implements ProductViewPagerItemClickCallback {
    final ProductDetail_PageFragment fragment;

    ProductImageDetailClickListener(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void click(int position) {
        this.fragment.currentPage = position;
        Product_ImageDetailFragment fragment = new Product_ImageDetailFragment();
        Bundle bundle = new Bundle();
        // position must be a valid index into the product's image list; the URL reaches the new
        // fragment as its "imageUrl" argument.
        bundle.putString("imageUrl", ((WProductIMageListBean) this.fragment.product.getProductImageList().get(position)).getImageUrl());
        fragment.setArguments(bundle);
        this.fragment.navigationFragment.pushNext(fragment, true);
    }
}
