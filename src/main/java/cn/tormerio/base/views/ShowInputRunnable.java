/*
 * Gives QuantityDialog's quantity field focus and asks the input method service to show the soft
 * keyboard for it.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 显示软件键盘Runnable
 * 
 */
final class ShowInputRunnable implements Runnable {
	// QuantityDialog
	final QuantityDialog owner;

	/**
	 * 构造方法
	 * 
	 * @param dialog
	 */
	ShowInputRunnable(QuantityDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void run() {
		// Focus is set up first because showSoftInput works on the focused view. Flag 0 requests
		// no special showing behavior.
		owner.inputEdit.setFocusable(true);
		owner.inputEdit.setFocusableInTouchMode(true);
		owner.inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) owner.appContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(owner.inputEdit, 0);
	}
}
