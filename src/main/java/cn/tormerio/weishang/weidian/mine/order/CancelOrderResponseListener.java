/*
 * Handles the reply to an order cancellation sent from the order detail screen. Both paths first
 * cancel the loading dialog, and a failed request shows "取消失败!" and leaves the screen open.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

final class CancelOrderResponseListener implements HttpRequestListener {
    final Mine_OrderManageDetailFragment fragment;
    
    CancelOrderResponseListener(Mine_OrderManageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        // 取消等待对话框
        fragment.onCancelLoadingDialog();
        Toast.makeText(fragment.hostActivity, "取消失败!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url,
            String response) {
        // 取消等待对话框
        fragment.onCancelLoadingDialog();
        // 解析返回的字符串
        JSONObject jsonObject = JSON.parseObject(AppHelper
                .subStringToString(response));
        String result = jsonObject.getString("isSuccess");
        // When "isSuccess" is "1", the user sees "取消成功!" and a "reFresh" broadcast is sent for
        // other screens that listen for it.
        if(result.equals("1")){
            Toast.makeText(fragment.hostActivity, "取消成功!", Toast.LENGTH_SHORT).show();
            Intent data=new Intent("reFresh");
            fragment.hostActivity.sendBroadcast(data);
        }
        // This pop runs for every finished request, success or not, so the detail screen closes
        // even when the server did not confirm the cancellation.
        fragment.navigationFragment.pop();
    }
}
