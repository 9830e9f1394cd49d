/*
 * Caps the category name input by encoded size. After each change the text is encoded as GB18030;
 * above 17 bytes, a warning dialog is created once and reused, the input is cut with getSubString
 * to 16, and the cursor moves to the end. Any exception, including an unsupported charset, is
 * printed and leaves the text as typed.
 */
package cn.tormerio.base.distribution_page;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ResourceUtils;

/**
 * 此DIALOG长度检测
 */
class ShoppingTypeNameLengthWatcher implements TextWatcher {
    LynxShoppingTypeView view;

    ShoppingTypeNameLengthWatcher(LynxShoppingTypeView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // In GB18030 an ASCII letter takes 1 byte and a common Chinese character takes 2, so
            // eight Chinese characters (16 bytes) pass and nine (18 bytes) trigger the cut.
            if (s.toString().getBytes("GB18030").length > 17) {
                if (view.unusedDialog == null) {
                    view.unusedDialog =
                            AppHelper.showDialog(view.activity, "只能输入16个字符！");
                }
                if (!view.unusedDialog.isShowing()) {
                    view.unusedDialog.isShowing();
                }
                String sub = ResourceUtils.getSubString(s.toString(), 16);
                // setText fires afterTextChanged again, this time on the shortened text.
                view.categoryNameInput.setText(sub);
                // 设置新的光标所在位置
                view.categoryNameInput.setSelection(view.categoryNameInput.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
