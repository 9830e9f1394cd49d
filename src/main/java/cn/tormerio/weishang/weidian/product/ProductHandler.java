/*
 * Handler on the constructing thread's Looper that holds a product fragment; it overrides nothing,
 * so only posted Runnables do work.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;

final class ProductHandler extends Handler {
    final ProductDetail_PageFragment fragment;

    ProductHandler(ProductDetail_PageFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
