/*
 * Handles the order detail reply for Mine_OrderManageDetailFragment. The JSON part is cut from the
 * third argument with AppHelper.subStringToString and parsed into an OrderDetailBean on the
 * fragment. The fragment's empty-state handling and showUI then run. The second argument is not
 * read.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.OrderDetailBean;

import com.alibaba.fastjson.JSON;

final class OrderDetailHttpCallback implements HttpRequestListener
{
	final Mine_OrderManageDetailFragment fragment;

	OrderDetailHttpCallback(Mine_OrderManageDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String Message)
	{
		// A failure dismisses the progress dialog and passes false to the fragment's empty-state
		// handling.
		fragment.onCancelLoadingDialog();
		fragment.IsListViewEmpty(false);
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String message, String result)
	{
		fragment.onCancelLoadingDialog();
        // An empty or null reply skips all the steps after the dismiss, and the fragment keeps its
        // previous orderDetail.
        if (!TextUtils.isEmpty(result)) {
            String subString = AppHelper.subStringToString(result);                	
            try {
                // If parsing throws, orderDetail keeps its previous value, and showUI still runs
                // with it.
                fragment.orderDetail = JSON.parseObject(subString, OrderDetailBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.IsListViewEmpty(true);
            fragment.showUI();
        }
	}
}
