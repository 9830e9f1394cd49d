/*
 * Handles the reply after the return shipment details are posted. Either outcome dismisses the
 * fragment's loading dialog first, and a failed request shows nothing else.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Intent;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 快递单信息提交接口
 * @see Mine_SureRefundFragment
 * @see ExpressInfoDialogListener
 */
final class ExpressInfoResponseListener implements HttpRequestListener {
    final ExpressInfoDialogListener parent;
    
    ExpressInfoResponseListener(ExpressInfoDialogListener dialogListener){
        this.parent = dialogListener;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        // 取消等待对话框
        parent.fragment.onCancelLoadingDialog();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url,
            String response) {
        // 取消等待对话框
        parent.fragment.onCancelLoadingDialog();
        // 解析返回信息为json
        JSONObject jsonObject = JSON.parseObject(AppHelper
                .subStringToString(response));
        // Unlike the other order replies, this one reports success through "code" and not
        // "isSuccess". Only "1" shows the toast, closes the screen and broadcasts "reFresh"; any
        // other value leaves the form open with no message.
        String code = jsonObject.getString("code");
        // 若返回成功
        if (code.equals("1")) {
            // 显示添加成功提示
            Toast.makeText(parent.fragment.activity, "提交成功！",
                    Toast.LENGTH_SHORT).show();
            // 关闭当前界面
            parent.fragment.navigationFragment.pop();
            Intent data = new Intent("reFresh");
            parent.fragment.activity.sendBroadcast(data);
        }
    }
}
