/*
 * Loads an order's details for the refund fragment and picks which goods view to build. The reply
 * is trimmed by subStringToString, parsed by fastjson into an OrderDetailBean, and stored on the
 * fragment as detailDatas. Order status 5 shows the refund-status goods view; any other status
 * shows all goods.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.OrderDetailBean;

import com.alibaba.fastjson.JSON;

/** Handles the order detail request result and sets up the matching refund view. */
final class OrderDetailRequestListener implements HttpRequestListener {

	Mine_ApplyRefundGoodsFragment fragment;
	OrderDetailRequestListener(Mine_ApplyRefundGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {

	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String appid, String result) {

		fragment.onCancelLoadingDialog();
		// An empty reply is ignored, and the fragment keeps its current data.
		if (!TextUtils.isEmpty(result)) {
			String orderDetailString = AppHelper
					.subStringToString(result);

			// Any exception from parsing or from building the view is caught and printed, so a bad
			// reply leaves the goods view as it was.
			try {
				fragment.detailDatas = JSON.parseObject(orderDetailString,
						OrderDetailBean.class);
				if (fragment.detailDatas.getOrderStatus() == 5) {
					Mine_ApplyRefundGoodsFragment.showRefundStatusGoods(fragment);
				} else {
					Mine_ApplyRefundGoodsFragment.showAllGoods(fragment);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
}
