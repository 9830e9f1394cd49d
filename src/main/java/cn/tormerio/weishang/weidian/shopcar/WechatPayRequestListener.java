/*
 * Handles the server reply to a WeChat pay request. It parses the response text into JSON, builds
 * a PayReq from its fields plus the app id and a computed signature, and sends it through the
 * fragment's WeChat API. The loading dialog is dismissed once handling finishes, even after a
 * parse error; on request failure the fragment cancels it instead.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.util.Log;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class WechatPayRequestListener implements HttpRequestListener {

    final ShopCar_HandOrderFragment fragment;

    WechatPayRequestListener(ShopCar_HandOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String msg, String status) {
        // A null response skips parsing and only dismisses the dialog.
        if (status != null) {
            JSONObject mPayData = null;
            try {
                mPayData = AppHelper.subStringToJSONObject(status);
                Log.d("WxPay", "subStringToJSONObject excuted");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //mPayData里面数据解析
            if (mPayData != null) {
                // getString throws if any of the five keys is missing, so a partial reply ends in
                // the catch and no request is sent.
                try {
                    String nonceStr = mPayData.getString("nonceStr");
                    String package1 = mPayData.getString("package");
                    String partnerid = mPayData.getString("partnerid");
                    String prepayid = mPayData.getString("prepay_id");
                    String timeStamp = mPayData.getString("timeStamp");

                    fragment.wxPayApi = new com.tencent.mm.sdk.modelpay.PayReq();
                    // Without the WeChat app installed, the user gets a long toast and the new
                    // PayReq stays unfilled.
                    if (!fragment.wxApi.isWXAppInstalled()) {
                        Toast.makeText(fragment.activity, "未安装微信", Toast.LENGTH_LONG).show();
                    } else {

                        fragment.wxPayApi.appId = AppHelper.getAppWechatAppId(fragment.activity);
                        fragment.wxPayApi.partnerId = partnerid;//应用商户号
                        fragment.wxPayApi.prepayId = prepayid;//预支付交易会话ID
                        fragment.wxPayApi.nonceStr = nonceStr;
                        fragment.wxPayApi.timeStamp = String.valueOf(timeStamp);

                        fragment.wxPayApi.packageValue = package1;
                        // The sign is computed from the whole parsed JSON object and is set after
                        // all the other fields.
                        fragment.wxPayApi.sign = AppHelper.getSign(mPayData, fragment.activity);
                        fragment.wxApi.sendReq(fragment.wxPayApi);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String msg) {
        fragment.onCancelLoadingDialog();
    }
}
