// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask): no payment is made. Every pay answers
// resultStatus 6001 (用户中途取消) unless a test's own call has set another status with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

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
		return "resultStatus={" + resultStatus + "};memo={};result={" + result + "}";
	}
}
