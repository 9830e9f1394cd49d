/*
 * Closes the add-to-cart dialog when the attached view is tapped.
 */
package cn.tormerio.base.views;

import android.view.View;

/**
 * 关闭对话框
 */
final class DismissClickListener implements View.OnClickListener {
	private final AppsProductAddCarDialog dialog;

	DismissClickListener(AppsProductAddCarDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
