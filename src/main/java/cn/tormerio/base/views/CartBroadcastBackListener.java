/*
 * When called back, broadcasts a local "ShopCar_PageFragment" intent, then schedules two runnables
 * on the dialog's handler: a tab switch at 200 ms and a pop to the root fragment at 400 ms. The
 * index argument is unused.
 */
package cn.tormerio.base.views;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class CartBroadcastBackListener implements ItemSelectCallback {
	final AppsProductAddCarDialog dialog;

	CartBroadcastBackListener(AppsProductAddCarDialog dialog) {
		this.dialog = dialog;
	}

	public final void Back(int index) {
		LocalBroadcastManager.getInstance(dialog.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
		dialog.handler.postDelayed(new SelectTabAfterCartRunnable(this), 200l);
		dialog.handler.postDelayed(new PopToRootAfterCartRunnable(this), 400l);
	}
}
