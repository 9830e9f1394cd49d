/*
 * When called back, schedules two runnables on the dialog's handler: a tab switch at 200 ms, then
 * a pop to the root fragment at 400 ms. The index argument is unused.
 */
package cn.tormerio.base.views;

import cn.tormerio.base.utilities.ItemSelectCallback;

final class ReturnToHomeBackListener implements ItemSelectCallback {
	final AppsProductAddCarDialog dialog;

	ReturnToHomeBackListener(AppsProductAddCarDialog dialog) {
		this.dialog = dialog;
	}

	public final void Back(int index) {
		dialog.handler.postDelayed(new SelectTabAfterOrderRunnable(this), 200l);
		dialog.handler.postDelayed(new PopToRootAfterOrderRunnable(this), 400l);
	}
}
