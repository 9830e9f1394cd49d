/*
 * Watches the amount field of one hand-order row. After each change it reports the text to the
 * adapter's listener, then stores it in the adapter's amountTexts grid at this row and column.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class HandAmountTextWatcher implements TextWatcher {

    final ShopCar_HandListViewAdapter adapter;
    final int row;
    final int column;

    HandAmountTextWatcher(ShopCar_HandListViewAdapter adapter, int row,
                          int column) {
        this.adapter = adapter;
        this.row = row;
        this.column = column;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank or whitespace-only text is ignored, so clearing the field keeps the last non-empty
        // value in amountTexts.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            adapter.editTextChangeListener.getEditText(row, column, s.toString());
            adapter.amountTexts[row][column] = s.toString();
        }
    }
}
