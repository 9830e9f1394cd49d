/*
 * Saves a new custom category name typed into the dialog and rejects empty input with a toast.
 */
package cn.tormerio.base.distribution_page;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 自定义分类名称保存事件监听
 */
final class CategoryNameSaveListener implements View.OnClickListener {
	final DistriBution_EditFragment fragment;
	final EditText editText;
	CategoryNameSaveListener(DistriBution_EditFragment fragment, EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		// The trimmed name is stored on the fragment before the check because addCategory reads it
		// from there; input of only spaces trims to empty and is rejected.
		fragment.itemName=editText.getText().toString().trim();
		if (TextUtils.isEmpty(fragment.itemName)) {
			Toast.makeText(fragment.activity, "\u8bf7\u8f93\u5165\u81ea\u5b9a\u4e49\u5206\u7c7b\u540d\u79f0\uff01",
					Toast.LENGTH_SHORT).show();
		} else {
			// 添加自定义分类
			DistriBution_EditFragment.addCategory(fragment);
			// 清除已输入的内容
			editText.setText("");
		}
	}

}
