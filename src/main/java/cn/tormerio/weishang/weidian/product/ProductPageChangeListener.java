/*
 * Keeps the product fragment's pageControl in step with its ViewPager; scroll callbacks are
 * ignored.
 */
package cn.tormerio.weishang.weidian.product;

import android.support.v4.view.ViewPager;

final class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductDetail_PageFragment fragment;

    ProductPageChangeListener(ProductDetail_PageFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onPageScrollStateChanged(int i)
    {
    }

    public final void onPageScrolled(int i, float f, int j)
    {
    }

    /**
     * The index passes through unchanged, so selecting position 2 sets pageControl to page 2.
     */
    public final void onPageSelected(int i)
    {
        fragment.pageControl.setCurrentPage(i);
    }
}
