/*
 * Receives the result of the order-detail request for OrderManageDetailFragment. On success it
 * dismisses the loading dialog, strips the response with AppHelper.subStringToString, parses what
 * is left into an OrderDetailBean stored on the fragment, and then tells the fragment to refresh
 * its screen.
 */
package cn.tormerio.weishang.base.order;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.OrderDetailBean;

import com.alibaba.fastjson.JSON;

final class OrderDetailCallback implements HttpRequestListener {
	final OrderManageDetailFragment fragment;
	
	OrderDetailCallback(OrderManageDetailFragment fragment) {this.fragment = fragment;}

	@Override
	public final void httpRequestDidFail(HttpRequest httpRequest, String urlRequested) {
		// Passes false, which is the flag the fragment's list screens use to mean the network
		// request failed.
		fragment.onCancelLoadingDialog();
		fragment.IsListViewEmpty(false);
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest httpRequest,
			String urlRequested, String requestResponse) {
		fragment.onCancelLoadingDialog();
		// An empty response only dismisses the dialog; the empty state and the UI are not updated.
		if (!TextUtils.isEmpty(requestResponse)) {
			String str = AppHelper.subStringToString(requestResponse);
			try {
				// If parsing fails, orderDetail keeps its previous value, and showUI still runs
				// below.
				fragment.orderDetail = JSON.parseObject(str, OrderDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			fragment.IsListViewEmpty(true);
			fragment.showUI();
 		}
	}
}
