/*
 * Holds one row's views for Mine_ApplyRefundGoodsAdapter: the product image, title, price, count
 * and spec labels, a check image and a status label.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.widget.ImageView;
import android.widget.TextView;

final class ApplyRefundGoodsViewHolder {
    final Mine_ApplyRefundGoodsAdapter adapter; 
    ImageView imageView;
    TextView titleView, priceView, countView, specView;
    ImageView checkImageView;
    TextView statusView;
    
    ApplyRefundGoodsViewHolder(Mine_ApplyRefundGoodsAdapter adapter){
        this.adapter = adapter;
    }
}
