/*
 * Handles the server reply to a refund request from Mine_ApplyRefundFragment. Both outcomes first
 * dismiss the fragment's loading dialog. A failed request shows a toast, while a finished request
 * is parsed as JSON and acts only on its "isSuccess" value.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class ApplyRefundResponseListener implements HttpRequestListener {
    final Mine_ApplyRefundFragment fragment;
    
    ApplyRefundResponseListener(Mine_ApplyRefundFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        fragment.onCancelLoadingDialog();
        Toast.makeText(fragment.activity, "申请退款失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String response) {
        fragment.onCancelLoadingDialog();
        String result = AppHelper.subStringToString(response);
        JSONObject jsonObject = JSON.parseObject(result);
        String data = jsonObject.getString("isSuccess");
        // Only "1" counts as success: the fragment is popped off its navigation stack and a
        // "reFresh" broadcast goes out. Any other value leaves the user on the form with no
        // message.
        if(data.equals("1")) {
            Toast.makeText(fragment.activity, "已向商家申请退款", Toast.LENGTH_SHORT).show();
            fragment.navigationFragment.pop();
            Intent intent = new Intent("reFresh");
            fragment.activity.sendBroadcast(intent);
        }
    }
}
