/*
 * Runnable that calls the product detail fragment's onCancelLoadingDialog when run, so the
 * dismissal can be posted to a handler.
 */
package cn.tormerio.weishang.weidian.product;

final class ProductDetailCancelRunnable implements Runnable {
    final ProductDetail_PageFragment fragment;

    ProductDetailCancelRunnable(ProductDetail_PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.onCancelLoadingDialog();
    }
}
