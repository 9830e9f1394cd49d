/*
 * Switches from the category picker to the add-custom-category dialog, creating that dialog on the
 * first tap and then toggling the same instance between shown and hidden.
 */
package cn.tormerio.base.distribution_page;

import android.view.View;

/**
 * 分类单选菜单事件监听
 */
final class CategoryDialogToggleListener implements View.OnClickListener {
	final DistriBution_EditFragment fragment;

	CategoryDialogToggleListener(DistriBution_EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 隐藏分类单选对话框
		fragment.categoryDialog.dismiss();
		// 初始化添加自定义分类对话框
		if (fragment.addCategoryDialog == null) {
			// The dialog is built once and kept on the fragment, so later taps reuse it.
			fragment.addCategoryDialog = DistriBution_EditFragment.createAddCategoryDialog(fragment);
		}
		if (fragment.addCategoryDialog.isShowing()) {
			// 隐藏对话框
			fragment.addCategoryDialog.dismiss();
		} else {
			// 显示对话框
			fragment.addCategoryDialog.show();
		}
	}

}
