/*
 * Handler holding the product detail fragment. It has no handleMessage override, so sent messages
 * do nothing and only posted Runnables run.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;

final class ProductDetailHandler extends Handler {
    final ProductDetail_PageFragment fragment;

    ProductDetailHandler(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }
}
