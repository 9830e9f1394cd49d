/*
 * Holds the logo, name and card-number views of one inflated bank card row, kept as the row's tag
 * so a recycled row skips the findViewById lookups.
 */
package cn.tormerio.base.mine.store;

import android.widget.ImageView;
import android.widget.TextView;

final class BankCardViewHolder {

    ImageView logoView;
    TextView nameView;
    TextView cardNumberView;

    final MineStore_drawMoneyAccountSetbankListAdapter adapter;
    BankCardViewHolder(MineStore_drawMoneyAccountSetbankListAdapter drawMoneyAccountSetbankListAdapter) {
        this.adapter = drawMoneyAccountSetbankListAdapter;
    }
}
