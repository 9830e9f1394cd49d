/*
 * Plain Handler bound to the creating thread's Looper, used for delayed posts.
 */
package cn.tormerio.base.views;

import android.os.Handler;

final class DialogHandler extends Handler {
	private final AppsProductAddCarDialog dialog;

	DialogHandler(AppsProductAddCarDialog dialog) {
		this.dialog = dialog;
	}
}
