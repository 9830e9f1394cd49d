/*
 * A plain Handler that keeps a reference to its QuantityDialog and only runs posted tasks.
 */
package cn.tormerio.base.views;

import android.os.Handler;

/**
 * QuantityDialog使用的Handler
 * 
 */
final class DialogHandler2 extends Handler {
	final QuantityDialog owner;

	/**
	 * 构造方法
	 * 
	 * @param dialog
	 */
	DialogHandler2(QuantityDialog dialog) {
		this.owner = dialog;
	}
}
