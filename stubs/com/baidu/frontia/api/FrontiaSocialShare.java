// Stand-in for Baidu Frontia's social share (com.baidu.frontia.api.FrontiaSocialShare): nothing is shared;
// every share answers the listener as a user who cancelled would.
package com.baidu.frontia.api;

import android.content.Context;

public class FrontiaSocialShare {

	public void setContext(Context context) {
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void share(FrontiaSocialShareContent content, String mediaType,
			FrontiaSocialShareListener listener, boolean hideContent) {
		if (listener != null) {
			listener.onCancel();
		}
	}
}
