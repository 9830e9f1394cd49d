/*
 * Handles the server's check of the order at a given position. It first closes the loading dialog,
 * then parses the reply. A success flag of "1" moves on to loadAlipayBusiness. Otherwise a
 * non-empty code picks an error message. When the reply also carries modelId and productId, the
 * message is prefixed with a product name. Without those ids, code 8 shows an expiry dialog whose
 * callback refreshes the page, and other codes show a short toast.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the order checking request result. */
final class OrderCheckRequestListener implements HttpRequestListener {

	Mine_MyOrderFragment fragment;
	/**
	 * Used both to pick the product name and to load payment for this order.
	 */
	int position;
	
	OrderCheckRequestListener(Mine_MyOrderFragment fragment, int position) {
		
		this.fragment = fragment;
		this.position = position;
	}
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {

		fragment.onCancelLoadingDialog();
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String appid,
			String result) throws JSONException {
		// Closed before parsing, so the dialog goes away even when the reply leads to no message
		// at all.
		fragment.onCancelLoadingDialog();
		JSONObject ob = AppHelper
				.subStringToJSONObject(result);
		

		// Success needs isSuccess to be present, non-empty and equal to "1" ignoring case. A reply
		// with neither a success flag nor a code shows nothing. getString may throw JSONException,
		// which is passed on to the caller.
		if (ob != null && ob.has("isSuccess")
				&& !TextUtils.isEmpty(ob.getString("isSuccess"))
				&& ob.getString("isSuccess")
					.equalsIgnoreCase("1")) {

					Mine_MyOrderFragment.loadAlipayBusiness(fragment, position);
		} else if (ob != null && ob.has("code")
				&& !TextUtils.isEmpty(ob.getString("code"))) {
			String code = ob.getString("code");

			String nameOfProduct = "";
			if (ob != null && ob.has("modelId")
					&& !TextUtils.isEmpty(ob.getString("modelId"))
					&& ob.has("productId")
					&& !TextUtils.isEmpty(ob.getString("productId"))) {
				
				// The name comes from the first order's product list, indexed by position; for
				// example, position 2 takes the third product of orders[0]. With no product list
				// the prefix is empty, so the message starts with a bare comma.
				if (fragment.orders.get(0).getProductOrderList() == null) {
					nameOfProduct = "";
				} else {
					nameOfProduct = fragment.orders.get(0).getProductOrderList().get(position).getProductName();
				}
				// Codes are trimmed before comparing, so " 1 " matches. Codes 2 and 3 show the
				// same off-shelf message, and 4 and 5 the same expired message. Any code outside 1
				// to 6 shows nothing in this branch.
				if (code.trim().equalsIgnoreCase("1")) {// 1：库存不足
					AppHelper
							.showDialog(fragment.activity,
									nameOfProduct + "," + "库存不足");
				} else if (code.trim().equalsIgnoreCase("2")) {// 2：下架
					AppHelper.showDialog(fragment.activity,
							nameOfProduct + "," + "已下架");
				} else if (code.trim().equalsIgnoreCase("3")) {// 3：下架
					AppHelper.showDialog(fragment.activity,
							nameOfProduct + "," + "已下架");
				} else if (code.trim().equalsIgnoreCase("4")) {
					AppHelper.showDialog(fragment.activity,
							nameOfProduct + "," + "已失效");
				} else if (code.trim().equalsIgnoreCase("5")) {
					AppHelper.showDialog(fragment.activity,
							nameOfProduct + "," + "已失效");
				} else if (code.trim().equalsIgnoreCase("6")) {// 6：订单失效
					AppHelper.showDialog(fragment.activity,
							nameOfProduct + "," + "订单已失效");
				  }
			} else if (ob != null && ob.has("code")
					&& !TextUtils.isEmpty(ob.getString("code"))) {

				if (ob.getString("code").trim()
						.equalsIgnoreCase("8")) {
					// The dialog says the flash-sale time limit has passed, and
					// OrderExpiredCallback refreshes the order page when the dialog reports back.
					AppHelper.showDialog(fragment.activity,
							"您的订单已经超过秒杀期限！",
							new OrderExpiredCallback(this));
				} else {
					Toast.makeText(fragment.activity,
							"产品已失效!", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(fragment.activity, "产品已失效!",
						Toast.LENGTH_SHORT).show();

			}
		}
	}
}
