/*
 * Pull-to-refresh listener for the Product_Sear2ChFragment results. Pulling down restarts the
 * search at page 1 from the typed keyword. Pulling up loads the next page until every counted
 * product is loaded.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class Sear2ChRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final Product_Sear2ChFragment fragment;

    Sear2ChRefreshListener(Product_Sear2ChFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.searchKey = this.fragment.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(this.fragment.searchKey)) {
            Toast.makeText(this.fragment.activity, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
            // An empty keyword loads nothing; message 120002 is sent one second later to the
            // fragment's handler.
            this.fragment.handler.sendEmptyMessageDelayed(120002, 1000);
            return;
        }
        this.fragment.currentPage = 1;
        this.fragment.loadProducts(1);
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.fragment.productList != null && this.fragment.productList.getCount() != -1) {
            // The list count is the total. For example, with count 45 and 40 products loaded,
            // currentPage + 1 is requested; with 45 loaded, it stops. A null list or a count of -1
            // does nothing here.
            if (this.fragment.products.size() >= this.fragment.productList.getCount()) {
                Toast.makeText(this.fragment.activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                this.fragment.handler.sendEmptyMessageDelayed(120002, 1000);
                return;
            }
            this.fragment.loadProducts(this.fragment.currentPage + 1);
        }
    }
}
