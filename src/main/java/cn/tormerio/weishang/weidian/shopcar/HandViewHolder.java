/*
 * Caches the views of one hand-order item row so the adapter can rebind them, including the
 * editable amount field. HandEditClickListener reads amountText to prefill its dialog.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HandViewHolder {

    TextView titleText;
    TextView priceText;
    TextView stockText;
    TextView unitText;
    TextView countText;
    Button decreaseButton;
    Button increaseButton;
    TextView amountText;
    ImageView deleteImage;
    ImageView thumbImage;
    TextView totalText;
    LinearLayout editLayout;
    EditText amountEdit;
    final ShopCar_HandListViewAdapter adapter;

    HandViewHolder(ShopCar_HandListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
