/*
 * Builds a signed Alipay order string from a parameter map, runs the SDK payment on a background
 * thread, and reports the outcome on the main thread through the listener. One shared instance is
 * reused, and each defaultClient call rebinds its context, so the most recent caller's context is
 * the one payOrder uses, and it must be an Activity. The listener is captured when payOrder
 * starts, so a later setAlipayClientListener does not redirect a payment already running.
 */
package cn.tormerio.weishang.base.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.RsaCrypto;
import cn.tormerio.base.vo.AppsPasswordInfo;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付宝支付：用订单参数（orderNo、orderTitle、orderDesc、orderPrice、notifyURL）拼出支付宝订单串，
 * 以项目的商户私钥签名，在子线程交给支付宝 SDK 付款，再在主线程把结果交给 AlipayClientListener：
 * resultStatus 9000 为支付成功，其余（6001 取消、4000 失败…）为支付失败。
 */
public final class AlipayClient {

	private static AlipayClient defaultClient;

	Context context;
	AlipayClientListener listener;

	public static AlipayClient defaultClient(Context context) {
		if (defaultClient == null) {
			defaultClient = new AlipayClient();
		}
		// Context is overwritten on every call, not only when the instance is first created.
		defaultClient.context = context;
		return defaultClient;
	}

	public void setAlipayClientListener(AlipayClientListener listener) {
		this.listener = listener;
	}

	public void payOrder(Map<String, String> params) {
		String partner = AppHelper.getAppPartner(context);
		String orderInfo = "partner=\"" + partner + "\"" + "&seller_id=\"" + partner + "\""
				+ "&out_trade_no=\"" + params.get("orderNo") + "\"" + "&subject=\"" + params.get("orderTitle") + "\""
				+ "&body=\"" + params.get("orderDesc") + "\"" + "&total_fee=\"" + params.get("orderPrice") + "\""
				+ "&notify_url=\"" + params.get("notifyURL") + "\"" + "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\"" + "&_input_charset=\"utf-8\"" + "&it_b_pay=\"30m\"";
		// The signature covers the exact orderInfo text, so field order and quoting must match
		// what is sent below.
		String sign = RsaCrypto.sign(orderInfo, AppsPasswordInfo.getInstance(context).getPrivate_key(), "UTF-8");
		try {
			// If encoding throws, the raw signature is appended instead.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"" + "&sign_type=\"RSA\"";
		final Activity activity = (Activity) context;
		// Captured now so the result goes to the listener set when this payment began.
		final AlipayClientListener resultListener = listener;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment UI finishes, which is why it runs off the
				// main thread.
				final String result = new PayTask(activity).pay(payInfo);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(resultStatus(result)))
							resultListener.alipayClientDidPaySuccess(AlipayClient.this, result);
						else
							resultListener.alipayClientDidPayFail(AlipayClient.this, result);
					}
				});
			}
		}.start();
	}

	/** 取结果串 resultStatus={9000};memo={…};result={…} 中的 resultStatus */
	static String resultStatus(String result) {
		// The marker is 14 characters long; for "resultStatus={6001};memo={}" start lands on 6 and
		// the substring stops at the next closing brace, giving "6001".
		int start = result.indexOf("resultStatus={") + "resultStatus={".length();
		return result.substring(start, result.indexOf('}', start));
	}
}
