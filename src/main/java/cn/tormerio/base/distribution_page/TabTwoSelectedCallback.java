/*
 * Marks the custom-category tab as chosen, mirroring the default-tab callback, and then opens the
 * category picker.
 */
package cn.tormerio.base.distribution_page;

import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.base.R;

/**
 * 选中tab2回调
 */
final class TabTwoSelectedCallback implements ItemSelectCallback {
	final DistriBution_EditFragment fragment;

	TabTwoSelectedCallback(DistriBution_EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void Back(int position) {
		fragment.customCategoryCheck.setBackgroundResource(R.drawable.box_check) ;
		fragment.defaultCategoryCheck.setBackgroundResource(R.drawable.box_uncheck) ;
		fragment.defaultCategoryChecked = false;
		fragment.customCategoryChecked = true;
		// When categories are already loaded, the picker is created once and toggled; when none
		// are loaded, only loadCategories runs, so the picker does not appear on this tap.
		if (fragment.categories != null
				&& fragment.categories.size() > 0) {
			// 显示分类单选对话框
			if (fragment.categoryDialog == null) {
				fragment.categoryDialog = fragment
						.createCategoryDialog();
			}
			if (fragment.categoryDialog.isShowing()) {
				// 隐藏对话框
				fragment.categoryDialog.dismiss();
			} else {
				// 显示对话框
				fragment.categoryDialog.show();
			}
		} else {
			fragment.loadCategories();
		}
	}

}
