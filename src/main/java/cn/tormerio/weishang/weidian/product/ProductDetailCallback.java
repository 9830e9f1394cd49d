/*
 * Fragment callback that only raises the detail fragment's needsCollectionCheck and
 * needsRefreshFlag flags; it starts no loading itself.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.utilities.FragmentCallBackListen;

final class ProductDetailCallback implements FragmentCallBackListen {
    final ProductDetail_PageFragment fragment;

    ProductDetailCallback(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void CallBackListen() {
        this.fragment.needsCollectionCheck = true;
        this.fragment.needsRefreshFlag = true;
    }
}
