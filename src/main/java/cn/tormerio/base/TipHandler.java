/*
 * Handler that calls the activity's testTip once for every message, ignoring the message's
 * contents.
 */
package cn.tormerio.base;

import android.os.Handler;
import android.os.Message;

final class TipHandler extends Handler {
	final AppsFragmentActivity activity;
	TipHandler( AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.testTip();
	}
}
