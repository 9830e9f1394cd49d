/*
 * Binds the product lines of one order (OrderChildBean items) to rows: name, amount, price with a
 * ¥ sign, image, attribute text and a refund marker. Rather than recycling convertView, getView
 * inflates a row the first time a position is requested. It stores the row in view_map with its
 * OrderDetailViewHolder as the tag and rebinds that same view on later calls.
 */
package cn.tormerio.weishang.weidian.mine.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.Attributes;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详情中的商品列表
 */
public class Mine_OrderManageDetailAdapter extends ListAdapterBase<OrderChildBean> {

    // 按位置缓存View
    HashMap<Integer, View> view_map = new HashMap<Integer, View>();

    public Mine_OrderManageDetailAdapter(List<OrderChildBean> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        OrderDetailViewHolder ods;
        // convertView is ignored. Each position keeps its own view for the adapter's lifetime, so
        // memory grows with the number of positions shown.
        if (view_map.get(position) == null) {
            ods = new OrderDetailViewHolder(this);
            v = LayoutInflater.from(context).inflate(R.layout.mine_order_list_item, null);
            ods.orderNoView = (TextView) v.findViewById(R.id.tv_ordernoground);
            ods.dateView = (TextView) v.findViewById(R.id.order_time);
            ods.statusView = (TextView) v.findViewById(R.id.aftersale);
            ods.priceView = (TextView) v.findViewById(R.id.tv_time);
            ods.totalView = (TextView) v.findViewById(R.id.tv_orderTotal);
            ods.arrowImageView = (ImageView) v.findViewById(R.id.image_arrow);
            ods.productImageView = (ImageView) v.findViewById(R.id.tv_totalprice);
            view_map.put(position, v);
            v.setTag(ods);
        } else {
            v = view_map.get(position);
            ods = (OrderDetailViewHolder) v.getTag();
        }

        OrderChildBean od = items.get(position);

        // Holder names differ from their content: orderNoView shows the product name, priceView
        // the amount and totalView the price.
        ods.orderNoView.setText(od.getProductName());
        ods.priceView
                .setText(context.getResources().getString(R.string.tv_productamount)
                        + String.valueOf(od.getAmout()));
        // The price is turned into a string, passed through AppHelper.getDoubleDigit and then
        // prefixed with ¥.
        ods.totalView.setText(String.valueOf("¥" + AppHelper.getDoubleDigit((od.getPirice()) + "")));

        if (!TextUtils.isEmpty(od.getImageUrl())) {
            // The product image goes into arrowImageView; an empty URL shows the default photo
            // instead.
            ImageLoadUtils.imageload_yuan(context, ods.arrowImageView, od.getImageUrl());
        } else {
            ods.arrowImageView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.default_photo));
        }

        // Attribute text is built only when the product has a model; otherwise both text fields
        // are cleared. Entries become "key:value " pairs with null entries skipped, so Color/Red
        // and Size/M give "Color:Red Size:M ".
        if (!(TextUtils.isEmpty(od.getProductModel()))) {

            String property = "";
            if ((od.getAttributes() != null) && (od.getAttributes().size() > 0)) {
                for (int k = 0; k < od.getAttributes().size(); k++) {
                    if (od.getAttributes().get(k) != null) {
                        property += ((Attributes) od.getAttributes().get(k)).getKeyName() + ":"
                                + ((Attributes) od.getAttributes().get(k)).getValueName() + " ";
                    }
                }
            }

            ods.dateView.setText(property);
            ods.statusView.setText("");
        } else {
            ods.dateView.setText("");
            ods.statusView.setText("");
        }

        // productImageView is only made visible, for refund status "1" or "3". It is not hidden
        // here, so any other status keeps the layout's visibility.
        if (!TextUtils.isEmpty(od.getRefundStatus())
                && (od.getRefundStatus().equals("3") || od.getRefundStatus().equals("1"))) {
            ods.productImageView.setVisibility(View.VISIBLE);
        }

        return v;
    }
}
