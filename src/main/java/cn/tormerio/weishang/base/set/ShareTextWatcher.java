/*
 * Limits the share text field to 140 characters. After every edit it updates the counter view with
 * the current length over 140.
 */
package cn.tormerio.weishang.base.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class ShareTextWatcher implements TextWatcher {
	private int selectionStart;
	private int selectionEnd;
	final MemberShareSetFragment fragment;

	ShareTextWatcher(MemberShareSetFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public final void afterTextChanged(Editable editable) {
		this.selectionStart = this.fragment.contentEdit.getSelectionStart();
		this.selectionEnd = this.fragment.contentEdit.getSelectionEnd();
		int length = this.fragment.contentEdit.getText().toString().length();
		// At 141 characters or more, the character just before the cursor is removed along with
		// any selected text. Setting the text again re-enters this method with the shorter text,
		// which then leaves it as is.
		if (length >= 141) {
			editable.delete(this.selectionStart - 1, this.selectionEnd);
			int cursor = this.selectionStart;
			this.fragment.contentEdit.setText(editable);
			this.fragment.contentEdit.setSelection(cursor);
		}

		TextView countView = this.fragment.countView;
		StringBuilder builder = new StringBuilder();
		String content = this.fragment.contentEdit.getText().toString();
		int contentLength = content.length();
		// 37 characters, for example, show as 37/140.
		StringBuilder countBuilder = builder.append(contentLength).append("/140");
		String countText = countBuilder.toString();
		countView.setText(countText);
	}

	public final void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
	}
}
