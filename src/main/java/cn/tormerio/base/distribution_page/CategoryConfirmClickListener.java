/*
 * Confirms the category picked in the single-choice dialog by copying its id and name into the
 * edit fragment and closing the dialog. When nothing is picked, it shows a toast and leaves the
 * dialog open.
 */
package cn.tormerio.base.distribution_page;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.vo.ProductCategeryBean;

/**
 * 确定分类选择事件监听
 */
final class CategoryConfirmClickListener implements View.OnClickListener {
	final DistriBution_EditFragment fragment;
	final Dialog dialog;

	CategoryConfirmClickListener(DistriBution_EditFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
			// A choice position of -1 means no row is selected.
			if (fragment.categoryAdapter.getChoicePosition() != -1) {
				// 保存单选的分类ID，并显示文本
				fragment.categoryId = ((ProductCategeryBean) fragment.categories.get(fragment.categoryAdapter.getChoicePosition()))
						.getId();
				fragment.categoryNameText
						.setText(((ProductCategeryBean) fragment.categories.get(fragment.categoryAdapter.getChoicePosition()))
								.getItemName());

				// 隐藏对话框
				dialog.dismiss();
			} else {
				// 提示信息
				Toast.makeText(fragment.activity, "\u8bf7\u9009\u62e9\u81ea\u5b9a\u4e49\u5206\u7c7b!", Toast.LENGTH_SHORT)
						.show();
			}
	}

}
