/*
 * Turns the server's prepay reply into a WeChat Pay request and sends it through the fragment's
 * wxApi. AppHelper cuts the JSON object out of the reply. Its nonceStr, package, partnerid,
 * prepay_id and timeStamp fields are copied into a new PayReq stored on the fragment; the app id
 * comes from AppHelper, and the sign is computed by AppHelper.getSign from the same object. The
 * loading dialog is dismissed at the end, whether parsing worked or not.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class PayHttpCallback implements HttpRequestListener
{
	final Mine_OrderManageDetailFragment fragment;

	PayHttpCallback(Mine_OrderManageDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String message)
	{
		fragment.onCancelLoadingDialog();
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String responseString)
	{
		JSONObject resultJSON = null;
		if (responseString != null) {
			try {
				// A parse failure is logged and leaves resultJSON null, so the payment block is
				// skipped.
				resultJSON = AppHelper.subStringToJSONObject(responseString);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (resultJSON != null) try {
				// getString throws JSONException when a key is absent, and the catch then skips
				// sending the request.
				String noncestr = resultJSON.getString("nonceStr"); // 随机字符串
				String pkg = resultJSON.getString("package"); // 扩展字段
				String partnerid = resultJSON.getString("partnerid"); // 商户号
				String prepayId = resultJSON.getString("prepay_id"); // 预支付交易会话ID
				String timestamp = String.valueOf(resultJSON.getString("timeStamp")); // 时间戳
				fragment.wxRequest = new com.tencent.mm.sdk.modelpay.PayReq();
				// The PayReq is created before this check, so when WeChat is missing the fragment
				// holds an empty request and the user only sees a toast.
				if (!fragment.wxApi.isWXAppInstalled())
				{
					Toast.makeText(fragment.hostActivity, "未安装微信", Toast.LENGTH_LONG).show();
				} else {
					fragment.wxRequest.appId = AppHelper.getAppWechatAppId(fragment.hostActivity); // 微信分配的公众账号ID
					fragment.wxRequest.partnerId = partnerid; // 微信支付分配的商户号
					fragment.wxRequest.prepayId = prepayId; // 微信返回的支付交易会话ID
					fragment.wxRequest.nonceStr = noncestr; // 随机字符串
					fragment.wxRequest.timeStamp = String.valueOf(timestamp); // 时间戳
					fragment.wxRequest.packageValue = pkg; // 扩展字段
					fragment.wxRequest.sign = AppHelper.getSign(resultJSON, fragment.hostActivity); // 签名
					fragment.wxApi.sendReq(fragment.wxRequest);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}			
		// This runs on every success callback, including a null reply. Failures dismiss through
		// onCancelLoadingDialog instead.
		fragment.loadingDialog.dismiss();
	}
}
