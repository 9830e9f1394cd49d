/*
 * Handles the payment configuration reply for the order at a given position. It RSA-decrypts the
 * partner, WeChat app id and merchant id with the app's private key. It then registers the app id
 * with the WeChat API, saves the id and partner through AppHelper, and gives the whole JSON to
 * AppsPasswordInfo. Only when AppsPasswordInfo then holds a non-empty private key does it record
 * the position and open the payment choice dialog.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.text.TextUtils;

import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.vo.AppsPasswordInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles the payment config request result */
final class PaymentConfigRequestListener implements HttpRequestListener {

	Mine_MyOrderFragment fragment;
	int position;
	PaymentConfigRequestListener(Mine_MyOrderFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {

	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest request, String appid, String result) {

		if (!TextUtils.isEmpty(result)) {

			// If parsing fails, json stays null and handling ends without opening a dialog.
			JSONObject json = null;
			try {
				json = AppHelper.subStringToJSONObject(result);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			if (json != null) {

				try {
					// getString throws JSONException for a missing key, so all three fields must
					// be present before anything is decrypted, registered or saved.
					String partner = json.getString("appPartner");
					
					String appWechatAppId = json.getString("appWechatAppId");
					
					String appWechatMchId = json.getString("appWechatMchId");
					
					partner = cn.tormerio.base.utilities.RsaCrypto
							.RSADecrypt(partner,AppHelper.rsaPrivateKey.trim(),"UTF-8");
					
					appWechatAppId = cn.tormerio.base.utilities.RsaCrypto
							.RSADecrypt(appWechatAppId,AppHelper.rsaPrivateKey.trim(),"UTF-8");
					
					appWechatMchId = cn.tormerio.base.utilities.RsaCrypto
							.RSADecrypt(appWechatMchId,AppHelper.rsaPrivateKey.trim(),"UTF-8");
					
					fragment.wxApi.registerApp(appWechatAppId);
					
					// The saved app id is what WechatPayRequestListener reads back through
					// getAppWechatAppId when it builds the PayReq.
					AppHelper.setAppWechatAppId(appWechatAppId, fragment.activity);

					AppHelper.setAppPartner(partner, fragment.activity);
					AppsPasswordInfo.getInstance(fragment.activity).parseJSON(
							json.toString());

					if (!TextUtils.isEmpty(AppsPasswordInfo.getInstance(
							fragment.activity).getPrivate_key())) {
						// PayDialogItemListener reads the order index from operationIndex later,
						// so it must be stored before the dialog is used.
						fragment.operationIndex = position;
						fragment.itemsDialog.show();
						String[] items = { "支付宝支付", "微信支付" };
						fragment.itemsDialog.setItems(items);
						fragment.itemsDialog.show();

						// The items are ordered Alipay then WeChat. The length passed is 2 when
						// WeChat pay is enabled and 1 otherwise.
						if (AppConfig.wechatPayEnabled) {
							fragment.itemsDialog.setDialogLength(2);
						} else {
							fragment.itemsDialog.setDialogLength(1);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
