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
		if (!TextUtils.isEmpty(result)) {
			String orderDetailString = AppHelper
					.subStringToString(result);

			try {
				fragment.orderDetail = JSON.parseObject(orderDetailString,
						OrderDetailBean.class);
				if (fragment.orderDetail.getOrderStatus() == 5) {
					fragment.setupRefundView();
				} else {
					fragment.setupDerefundView();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}
}
