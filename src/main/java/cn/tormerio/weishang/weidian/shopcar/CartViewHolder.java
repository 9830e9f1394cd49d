/*
 * Caches the views of one cart item row so the list adapter can fill them without looking them up
 * again. CartAmountEditListener reads amountText to prefill its edit dialog.
 */
package cn.tormerio.weishang.weidian.shopcar;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CartViewHolder {

    TextView nameText;
    TextView priceText;
    TextView descText;
    TextView countText;
    Button editButton;
    Button deleteButton;
    TextView amountText;
    ImageView checkImage;
    ImageView thumbImage;
    ImageView arrowImage;
    TextView totalText;
    LinearLayout contentLayout;
    final ShopCar_ListViewAdapter adapter;

    CartViewHolder(ShopCar_ListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
