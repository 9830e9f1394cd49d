/*
 * Drives paging for the fragment's pull-to-refresh list: pulling down resets currentPage and loads
 * page 1, pulling up loads currentPage + 1 unless the loaded products already reach the total
 * count reported by productListBean.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class Product2RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final Product_Page2Fragment fragment;
	
	
	Product2RefreshListener(Product_Page2Fragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		this.fragment.currentPage = 1;
		this.fragment.loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// 判断是否满足下一页的请求条件
		if (this.fragment.products.size() >= this.fragment.productListBean.getCount()) {
			Toast.makeText(fragment.activity, "亲！已经是最后一页了",
					Toast.LENGTH_SHORT).show();
			// No request is made in this branch, so a message to the fragment's handler is what
			// closes the pull-up refresh state.
			this.fragment.handler.sendEmptyMessageAtTime(
					120001, 1000L);
			return;
		} else {
			this.fragment.loadPage(this.fragment.currentPage + 1);		
		}
	}
}
