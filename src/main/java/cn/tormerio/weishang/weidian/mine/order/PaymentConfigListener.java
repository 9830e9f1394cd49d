/*
 * Fetches the payment settings and, when they are complete, opens the payment-method chooser on
 * the order detail screen. Three encrypted fields are decrypted with RsaCrypto using
 * AppHelper.rsaPrivateKey. The decrypted wxappID is registered with fragment.wxApi, the app id and
 * partner are stored through AppHelper, and the whole reply is parsed into AppsPasswordInfo. A
 * failed request, an empty reply or an exception in the handling below leaves the chooser closed.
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

final class PaymentConfigListener implements HttpRequestListener {
    final Mine_OrderManageDetailFragment fragment;
    
    PaymentConfigListener (Mine_OrderManageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {

    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String response) {
        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = AppHelper.subStringToJSONObject(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                try {
                    // All three fields are read before anything is registered or saved, so a
                    // missing key throws JSONException into the catch blocks first.
                    String encrypted_partner = jsonObject
                            .getString("appPartner");
                    String encrypted_wxappId = jsonObject
                            .getString("appWechatAppId");
                    String encrypted_wxmchId = jsonObject
                            .getString("appWechatMchId");
                    String partner = cn.tormerio.base.utilities.RsaCrypto
                            .RSADecrypt(encrypted_partner,
                                    AppHelper.rsaPrivateKey.trim(), "UTF-8");
                    String wxappID = cn.tormerio.base.utilities.RsaCrypto.RSADecrypt(
                            encrypted_wxappId,
                            AppHelper.rsaPrivateKey.trim(), "UTF-8");
                    String wxMchID = cn.tormerio.base.utilities.RsaCrypto.RSADecrypt(
                            encrypted_wxmchId,
                            AppHelper.rsaPrivateKey.trim(), "UTF-8");
                    fragment.wxApi.registerApp(wxappID);
                    AppHelper.setAppWechatAppId(wxappID, fragment.hostActivity);
                    AppHelper.setAppPartner(partner, fragment.hostActivity);
                    // The full reply goes to AppsPasswordInfo, not just the decrypted fields. Its
                    // private key then decides whether the chooser opens.
                    AppsPasswordInfo.getInstance(fragment.hostActivity)
                            .parseJSON(jsonObject.toString());
                    // With an empty private key the chooser is not shown and the user gets no
                    // message.
                    if (!TextUtils.isEmpty(AppsPasswordInfo.getInstance(
                            fragment.hostActivity).getPrivate_key())) {
                        fragment.itemsDialog.show();
                        String[] items = { "支付宝支付", "微信支付" };
                        fragment.itemsDialog.setItems(items);
                        fragment.itemsDialog.show();
                        // Both items are always set. The dialog length is 2 only when
                        // AppConfig.wechatPayEnabled is true, and 1 otherwise.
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
