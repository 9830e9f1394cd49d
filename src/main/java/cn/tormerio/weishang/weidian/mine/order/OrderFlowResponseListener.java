/*
 * Loads the order-flow list for Mine_OrderManageFlowFragment. Both outcomes first stop the list's
 * load-more and refresh indicators and dismiss the loading dialog, and a failure then calls
 * IsListViewEmpty(false). A non-empty reply replaces fragment.orderList with the parsed orders.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.OrderStatus;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderFlowResponseListener implements HttpRequestListener{
    final Mine_OrderManageFlowFragment fragment;
    
    OrderFlowResponseListener(Mine_OrderManageFlowFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        // 取消等待对话框
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        fragment.onCancelLoadingDialog();
        fragment.IsListViewEmpty(false);
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url,
            String response) throws JSONException {
        // 取消等待对话框
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();
        fragment.onCancelLoadingDialog();
        //显示返回信息，对结果进行处理.
        if (!TextUtils.isEmpty(response)) {
            // The old rows are cleared and the adapter is notified at once, so stale orders
            // disappear even if parsing the new reply fails.
            fragment.orderList.clear();
            fragment.adapter.notifyDataSetChanged();
            String result=AppHelper.subStringToString(response);
            // An unparsable reply is only logged: arry stays null and length becomes 0, so the
            // list ends up empty and the callback does not throw.
            JSONArray arry = null;
            try {
                arry = new JSONArray(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int length = arry != null ?arry.length() : 0;
            if (length > 0) {    
               for (int i = 0; i < length; i++) {
                // Each element is turned back into text so fastjson can map it onto OrderStatus,
                // and null results are skipped. A JSONException from getJSONObject propagates out,
                // as the throws clause allows.
                JSONObject object = arry.getJSONObject(i);
                OrderStatus ll = JSON.parseObject(object.toString(), OrderStatus.class);
                if (ll != null) {
                    fragment.orderList.add(ll);
                 }
               }
            }
            // This runs after every non-empty reply, including one that parsed to zero orders.
            fragment.IsListViewEmpty(true);
        }
    }
}
