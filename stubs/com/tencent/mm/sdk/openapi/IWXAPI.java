// Stand-in for the WeChat open SDK's API interface (com.tencent.mm.sdk.openapi.IWXAPI).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	boolean isWXAppInstalled();

	boolean registerApp(String appId);

	/**
	 * The WeChat SDK's sendReq takes any BaseReq, but this stub accepts only a PayReq.
	 */
	boolean sendReq(PayReq req);
}
