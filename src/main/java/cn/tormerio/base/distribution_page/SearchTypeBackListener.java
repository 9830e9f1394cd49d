/*
 * Selection callback for the search-by-type page that ignores the position and reloads products
 * from page 1.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.ItemSelectCallback;

class SearchTypeBackListener implements ItemSelectCallback {
    DistriBution_SearChByTypeFragment page;

    SearchTypeBackListener(DistriBution_SearChByTypeFragment page) {
        this.page = page;
    }

    @Override
    public void Back(int position) {
        page.loadProducts(1);
    }
}
