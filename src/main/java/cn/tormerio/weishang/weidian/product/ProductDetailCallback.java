package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.utilities.FragmentCallBackListen;

final class ProductDetailCallback implements FragmentCallBackListen {
    final ProductDetail_PageFragment fragment;

    ProductDetailCallback(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void CallBackListen() {
        ProductDetail_PageFragment.access$4400(this.fragment);
        ProductDetail_PageFragment.access$4500(this.fragment);
    }
}
