/*
 * Checked-change listener for one row of LynxProductCheckBoxAdapter. It keeps the row's position
 * and box so that a check can be reported and stored as the adapter view's checkPosition.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class ProductItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final CheckBox checkBox;
    final LynxProductCheckBoxAdapter adapter;

    ProductItemCheckListener(LynxProductCheckBoxAdapter lynxProductCheckBoxAdapter, CheckBox checkBox, int i) {
        this.adapter = lynxProductCheckBoxAdapter;
        this.checkBox = checkBox;
        this.position = i;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking reacts; unchecking does nothing. The item callback runs before
        // checkPosition changes, so it still sees the previous value. notifyDataSetChanged then
        // rebinds the rows.
        if (isChecked) {
            if (this.adapter.view.onButtonItemClickListener != null) {
                this.adapter.view.onButtonItemClickListener.itemclik(this.checkBox, this.position);
            }
            this.adapter.view.checkPosition = this.position;
            this.adapter.notifyDataSetChanged();
        }
    }
}
