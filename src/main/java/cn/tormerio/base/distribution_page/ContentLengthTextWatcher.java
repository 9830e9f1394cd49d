/*
 * Caps a category name as it is typed, measuring it in GB18030 bytes rather than characters. When
 * the name is too long, it warns through a lazily created dialog and cuts the text back.
 */
package cn.tormerio.base.distribution_page;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ResourceUtils;

/**
 * EditText内容输入监听：限制输入字符为16个
 */
final class ContentLengthTextWatcher implements TextWatcher {
	final DistriBution_EditFragment fragment;
	final EditText editText;
	ContentLengthTextWatcher(DistriBution_EditFragment fragment, EditText editText) {
		this.fragment = fragment;
		this.editText = editText;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		try {
			// In GB18030 a Chinese character takes two bytes and an ASCII letter one, so nine
			// Chinese characters (18 bytes) trip this, while eight plus one letter (17 bytes) do
			// not.
			if (s.toString().getBytes("GB18030").length > 17) {
				if (fragment.unusedDialog == null) {
					fragment.unusedDialog = AppHelper.showDialog(
							fragment.activity, "\u53ea\u80fd\u8f93\u516516\u4e2a\u5b57\u7b26\uff01");
				}
				if (!fragment.unusedDialog.isShowing()) {
					fragment.unusedDialog.isShowing();
				}
				editText.setText(ResourceUtils.getSubString(s.toString(),
						16));
				// setText resets the selection, so the cursor is moved back to the end of the
				// shortened text.
				editText.setSelection(editText.getText().length());
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
