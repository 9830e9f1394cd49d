// Stand-in for Baidu Frontia's entry class (com.baidu.frontia.Frontia), which is not served: only the members the app calls.
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {

	private static FrontiaSocialShare socialShare;

	public static boolean init(Context context, String apiKey) {
		return true;
	}

	public static FrontiaSocialShare getSocialShare() {
		if (socialShare == null) {
			socialShare = new FrontiaSocialShare();
		}
		return socialShare;
	}
}
