/*
 * Payment outcome callbacks; AlipayClient calls one of them per payOrder, on the main thread.
 */
package cn.tormerio.weishang.base.alipay;

/**
 * 支付宝支付结果回调（在主线程调用）；result 为支付宝 SDK 返回的结果串
 */
public interface AlipayClientListener {

	void alipayClientDidPaySuccess(AlipayClient client, String result);

	void alipayClientDidPayFail(AlipayClient client, String result);
}
