/*
 * Watches the category name input. After each change it shows a warning dialog once the trimmed
 * text is longer than 15 characters. The text itself is not shortened, and the other two watcher
 * callbacks do nothing.
 */
package cn.tormerio.base.distribution_page;

import android.text.Editable;
import android.text.TextWatcher;

import cn.tormerio.base.utilities.AppHelper;

/**
 * 此DIALOG长度检测
 */
class CategoryNameLengthWatcher implements TextWatcher {
    LynxShoppingTypeView view;

    CategoryNameLengthWatcher(LynxShoppingTypeView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means leading and trailing spaces do not count toward the length.
        if (s.toString().trim().length() > 15) {
            AppHelper.showDialog(view.activity, "只能输入16个字符！");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
