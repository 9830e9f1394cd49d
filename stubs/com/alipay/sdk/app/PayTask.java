// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask): no payment is made. Every pay answers
// resultStatus 6001 (用户中途取消) unless a test's own call has set another status with setResultStatus. With 9000
// (a payment the test made succeed) it then sends, as Alipay's server does, the asynchronous notification
// (out_trade_no, trade_status TRADE_SUCCESS, total_fee) to the order's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayTask {

	private static String resultStatus = "6001";

	/** 测试用：设定之后各次支付返回的 resultStatus（9000 成功，6001 取消，4000 失败） */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		String result = "9000".equals(resultStatus) ? payInfo + "&success=\"true\"" : "";
		if ("9000".equals(resultStatus))
			notifyPaid(payInfo);
		return "resultStatus={" + resultStatus + "};memo={};result={" + result + "}";
	}

	/** the value of key="…" in the order string */
	static String field(String payInfo, String key) {
		int start = payInfo.indexOf(key + "=\"");
		if (start < 0)
			return "";
		start += key.length() + 2;
		return payInfo.substring(start, payInfo.indexOf('"', start));
	}

	static void notifyPaid(String payInfo) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(field(payInfo, "notify_url")).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			String form = "out_trade_no=" + URLEncoder.encode(field(payInfo, "out_trade_no"), "UTF-8")
					+ "&trade_status=TRADE_SUCCESS&total_fee=" + URLEncoder.encode(field(payInfo, "total_fee"), "UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
