/*
 * Closes the dialog it was constructed with when the bound view is clicked, and does nothing else.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框事件监听
 */
final class DialogDismissClickListener implements View.OnClickListener {
	final DistriBution_EditFragment fragment;
	final Dialog dialog;

	DialogDismissClickListener(DistriBution_EditFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 隐藏对话框
		dialog.dismiss();

	}

}
