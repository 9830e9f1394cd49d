/*
 * When run, asks the product page fragment to load its collection status; it adds no scheduling of
 * its own.
 */
package cn.tormerio.weishang.weidian.product;

final class ProductLoadRunnable implements Runnable {
    final ProductDetail_PageFragment fragment;

    ProductLoadRunnable(ProductDetail_PageFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run()
    {
        fragment.loadCollectionStatus();
    }
}
