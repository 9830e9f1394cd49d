/*
 * Turns the server's WeChat prepay reply into a PayReq and sends it through the fragment's WeChat
 * API. It reads the nonce, package, partner id, prepay id and timestamp from the reply. The app id
 * comes from the one AppHelper saved earlier, and the signature from AppHelper.getSign. When
 * WeChat is not installed it only shows a toast.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.Toast;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;

import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the WeChat pay request result and sends the pay request to WeChat */
final class WechatPayRequestListener implements HttpRequestListener {

	Mine_MyOrderFragment fragment;
	WechatPayRequestListener(Mine_MyOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// The fail path closes the dialog through onCancelLoadingDialog, while the finish path
		// dismisses loadingDialog directly.
		fragment.onCancelLoadingDialog();
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String appid, String result) {

		if (result != null) {
			JSONObject json = null;
			try {
				json = AppHelper
						.subStringToJSONObject(result);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (json != null) {
			try {

				// A missing key throws JSONException before payClient is replaced, so an
				// incomplete reply sends nothing.
				String noncestr = json.getString("nonceStr");
				String packages = json.getString("package");
				String partnerid = json.getString("partnerid");
				String prepayid = json.getString("prepay_id");

				String timestamp = json.getString("timeStamp");

				// payClient is replaced even when WeChat is missing, but it is only filled and
				// sent when WeChat is installed.
				fragment.payClient = new PayReq();

				if (!fragment.wxApi.isWXAppInstalled()) {
					Toast.makeText(fragment.activity, "未安装微信", Toast.LENGTH_LONG).show();

				} else {

					fragment.payClient.appId = AppHelper
							.getAppWechatAppId(fragment.activity);
					// 商家id
					fragment.payClient.partnerId = partnerid;

					fragment.payClient.prepayId = prepayid;
					// 随机字符串
					fragment.payClient.nonceStr = noncestr;
					// 时间戳
					fragment.payClient.timeStamp = String.valueOf(timestamp);
					// 带参装包名
					fragment.payClient.packageValue = packages;
					fragment.payClient.sign = AppHelper.getSign(json, fragment.activity);

					fragment.wxApi.sendReq(fragment.payClient);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		}

		// Reached on every finish path, including a null or unparsable reply and missing keys,
		// because those exceptions are caught above.
		fragment.loadingDialog.dismiss();
	}
}
