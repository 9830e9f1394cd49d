/*
 * Closes the dialog it was built with and then shows the edit fragment's category picker, so that
 * picker must already exist on the fragment when this fires.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.view.View;

/**
 * 显示分类选择对话框事件监听
 */
final class DialogShowClickListener implements View.OnClickListener {
	final DistriBution_EditFragment fragment;
	final Dialog dialog;

	DialogShowClickListener(DistriBution_EditFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 隐藏对话框
		dialog.dismiss();
		// 显示分类单选对话框
		fragment.categoryDialog.show();
	}

}
