/*
 * Click listener that only dismisses the product detail fragment's menu popup; menuPopup must
 * already exist when the click arrives.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

final class ProductDetailDismissClickListener implements View.OnClickListener {
    final ProductDetail_PageFragment fragment;

    ProductDetailDismissClickListener(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.menuPopup.dismiss();
    }
}
