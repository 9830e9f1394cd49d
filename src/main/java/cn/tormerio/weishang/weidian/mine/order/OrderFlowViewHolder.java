/*
 * Holds one order-flow row's image, name and price views; OrderFlowImageLoadingListener writes
 * into its imageView.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderFlowViewHolder {
    final Mine_OrderManageFlowAdapter adapter;
    ImageView imageView;
    TextView nameView, priceView;
    
    OrderFlowViewHolder(Mine_OrderManageFlowAdapter adapter){
        this.adapter = adapter;
    }
}
