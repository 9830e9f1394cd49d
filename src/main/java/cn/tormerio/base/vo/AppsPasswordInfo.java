/*
 * Keeps one shared value read from the private_key field of a JSON string; parseJSON replaces it
 * and clear resets it to null.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目的支付宝商户信息（tab_getAlipayBusinessByProject）
 */
public class AppsPasswordInfo {
	private static AppsPasswordInfo instance;
	/** 商户私钥，用于支付宝订单签名 */
	private String private_key;

	public static synchronized AppsPasswordInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppsPasswordInfo();
		}
		return instance;
	}

	public void parseJSON(String json) {
		try {
			// optString with a null fallback leaves the value null when the key is absent.
			// Malformed JSON is only logged, and the previous value stays unchanged.
			private_key = new JSONObject(json).optString("private_key", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getPrivate_key() {
		return private_key;
	}

	public void clear() {
		private_key = null;
	}
}
