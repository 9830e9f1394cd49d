/*
 * Caps the apply-saler branch-name field at 32 characters. On each change, longer text shows a
 * short toast and is cut back to its first 32 characters. The cursor stays where it was, or moves
 * to the end if that position no longer exists.
 */
package cn.tormerio.base.mine.store;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

final class ShopNameLengthWatcher implements TextWatcher{
	final MineStore_ApplySalerFragment fragment;
	ShopNameLengthWatcher (MineStore_ApplySalerFragment fragmentPar){
		fragment = fragmentPar;
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = fragment.branchNameEdit.getText();
		int len = editable.length();
		if (len > 32) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			Toast.makeText(fragment.activity, "店铺名称长度不能超过32个字符\t",
					Toast.LENGTH_SHORT).show();
			String newStr = str.substring(0, 32);
			// setText fires this watcher again, but the text is now 32 characters long, so the
			// truncation branch is not entered a second time.
			fragment.branchNameEdit.setText(newStr);
			editable = fragment.branchNameEdit.getText();

			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				// Example: pasting up to 40 characters with the cursor at 40 leaves 32 characters,
				// so the cursor is clamped to 32.
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
		}
	}
}
