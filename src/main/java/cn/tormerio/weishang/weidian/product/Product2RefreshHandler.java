/*
 * Handler that ends the pull-to-refresh state of the fragment's list on any message; the message's
 * what code is not read.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;
import android.os.Message;

/**
 * @description 产品页面listView刷新监听
 */
final class Product2RefreshHandler extends Handler {
	
	final Product_Page2Fragment fragment;
	
	Product2RefreshHandler(Product_Page2Fragment fragment){
		this.fragment=fragment;
	}

	@Override
	public final void handleMessage(Message msg) {	
		this.fragment.refreshListView.onRefreshComplete();// 下拉刷新或者上拉加载完成，取消显示该view
	}
}
