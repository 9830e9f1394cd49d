/*
 * Caps the feedback content field at 2000 characters. Any change that leaves longer text cuts it
 * back, shows a toast and puts the cursor back where it can.
 */
package cn.tormerio.weishang.base.set;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class FeedbackContentWatcher implements TextWatcher {
	final FeedbackFragment fragment;

	FeedbackContentWatcher(FeedbackFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public final void afterTextChanged(Editable editable) {
	}

	public final void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		Editable text = this.fragment.contentEdit.getText();
		int length = text.length();
		if (length > 2000) {
			// The empty loop only records the current selection end and counts length down to the
			// cap; for example, 2005 characters leave length at 2000.
			int selectionEnd;
			// 截断长度限制为2000个字符
			for (selectionEnd = Selection.getSelectionEnd(text); length > 2000; --length) {
			}

			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(
					this.fragment.activity,
					this.fragment.activity.getResources().getString(
							R.string.feedback_content_2000), 0).show();
			String fullText = text.toString();
			String trimmed = fullText.substring(0, length);
			this.fragment.contentEdit.setText(trimmed);
			Editable newText = this.fragment.contentEdit.getText();
			int newLength = newText.length();
			// setText moves the cursor, so the old selection end is restored and clamped to the
			// new length, turning 2005 into 2000. The nested callback that setText triggers sees
			// 2000 characters and does nothing.
			Selection.setSelection(newText, selectionEnd > newLength ? newLength : selectionEnd);
		}

	}
}
