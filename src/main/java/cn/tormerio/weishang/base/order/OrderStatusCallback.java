/*
 * Handles the order-status request for OrderManageFlowFragment. It stops both refresh indicators,
 * dismisses the loading dialog and, for a non-empty response, replaces the fragment's
 * orderStatusList with OrderStatus objects parsed one by one from a JSON array. The fragment's
 * list, adapter and empty-state method are used directly, so this callback depends on the
 * fragment's view already existing.
 */
package cn.tormerio.weishang.base.order;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.OrderStatus;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;

final class OrderStatusCallback implements HttpRequestListener {
	final OrderManageFlowFragment fragment;
	
	OrderStatusCallback(OrderManageFlowFragment fragment) {this.fragment = fragment;}

	@Override
	public final void httpRequestDidFail(HttpRequest httpRequest,
			String urlRequested) {
		// Failure leaves orderStatusList as it is and reports the failure with false.
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
		fragment.onCancelLoadingDialog();
		fragment.IsListViewEmpty(false);
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest httpRequest,
			String urlRequested, String requestResponse) throws JSONException {
		fragment.listView.stopLoadMore();
		fragment.listView.stopRefresh();
		fragment.onCancelLoadingDialog();
		//返回不为空
		if (!TextUtils.isEmpty(requestResponse)) {
			// Each successful response replaces the list completely. Notifying the adapter first
			// keeps stale rows from staying on screen.
			fragment.orderStatusList.clear();
			fragment.adapter.notifyDataSetChanged();
			
			String str = AppHelper.subStringToString(requestResponse);
			JSONArray jsonArray = null;
			try {
				// If the text is not a JSON array, jsonArray stays null, the list stays empty, and
				// the empty state is still reported below.
				jsonArray = new JSONArray(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//JSONArray集合不为空
			if(jsonArray != null && jsonArray.length() > 0) {
				for(int i = 0; i < jsonArray.length(); i++) {
					// Each element is parsed into its own OrderStatus, and null results are
					// skipped. A JSONException from getJSONObject propagates out through the
					// throws clause.
					OrderStatus orderStatus = JSON.parseObject(jsonArray.getJSONObject(i).toString(), OrderStatus.class);
					if (orderStatus != null) {
						fragment.orderStatusList.add(orderStatus);
					}
				}
			}
			// Passes true because the request itself succeeded, even when no statuses were parsed.
			fragment.IsListViewEmpty(true);
 		}
	}
}
