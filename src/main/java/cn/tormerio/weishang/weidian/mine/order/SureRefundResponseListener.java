/*
 * Loads the order detail for Mine_SureRefundFragment. Both outcomes dismiss the loading dialog,
 * and an empty reply stops there.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.OrderDetailBean;

import com.alibaba.fastjson.JSON;

//退货/退款订单的回调类
final class SureRefundResponseListener implements HttpRequestListener {
    final Mine_SureRefundFragment fragment;
    
    SureRefundResponseListener(Mine_SureRefundFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        // 取消等待对话框
        fragment.onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url,
            String response) {
        // 取消等待对话框
        fragment.onCancelLoadingDialog();
        //显示返回信息，对结果进行处理.
        if (!TextUtils.isEmpty(response)) {
            String result= AppHelper.subStringToString(response);
           try {
            // A parse failure is only logged, so detailBean keeps its previous value and
            // showReturnInfo still runs. The orderId that ExpressInfoDialogListener sends later
            // comes from this bean.
            fragment.detailBean=JSON.parseObject(result, OrderDetailBean.class);
             } catch (Exception e) {
             e.printStackTrace();
               }
            fragment.showReturnInfo();
        }
    }
}
