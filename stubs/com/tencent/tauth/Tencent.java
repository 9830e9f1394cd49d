// Stand-in for the Tencent QQ open SDK's entry class (com.tencent.tauth.Tencent): QQ is not on this machine,
// so nothing is opened.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** 打开与 QQ 号码的临时会话；QQ 不在，返回非 0 */
	public int startWPAConversation(Activity activity, String uin, String text) {
		return -1;
	}
}
