/*
 * Caps the feedback title field at 40 characters. Any change that leaves longer text cuts it back,
 * shows a toast and puts the cursor back where it can.
 */
package cn.tormerio.weishang.base.set;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class FeedbackTitleWatcher implements TextWatcher {
	final FeedbackFragment fragment;

	FeedbackTitleWatcher(FeedbackFragment fragment) {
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
		Editable text = this.fragment.titleEdit.getText();
		int length = text.length();
		if (length > 40) {
			// The empty loop only records the selection end and counts length down to the cap; for
			// example, 43 characters leave length at 40.
			int selectionEnd;
			// 截断长度限制为40个字符
			for (selectionEnd = Selection.getSelectionEnd(text); length > 40; --length) {
			}

			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(
					this.fragment.activity,
					this.fragment.activity.getResources().getString(
							R.string.feedback_content_40), 0).show();
			String fullText = text.toString();
			String trimmed = fullText.substring(0, length);
			this.fragment.titleEdit.setText(trimmed);
			Editable newText = this.fragment.titleEdit.getText();
			int newLength = newText.length();
			// setText moves the cursor, so the old selection end is restored and clamped, turning
			// 43 into 40. The nested callback that setText triggers sees 40 characters and does
			// nothing.
			Selection.setSelection(newText, selectionEnd > newLength ? newLength : selectionEnd);
		}

	}
}
