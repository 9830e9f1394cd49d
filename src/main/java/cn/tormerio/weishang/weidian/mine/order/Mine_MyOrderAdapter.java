/*
 * Binds a list of OrderBean orders to rows of the mine_order_list_item layout, showing the store
 * name, the first product's name, image and attributes, the item count and the total paid. The
 * status label and the single action button depend on two things: the list type chosen through
 * setType and each order's status code. Each visible action also tags the order through setInfo
 * with a code: "1" for pay now, "2" for refund, "3" for confirm receipt and "4" for return. Each
 * row's button gets its own OrderButtonClickListener, built from the adapter, the row position and
 * the order. The listener passed to setAppsSureOrOutListener is kept in sureOrOutListener.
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
import cn.tormerio.base.vo.OrderBean;
import cn.tormerio.base.vo.OrderChildBean;
import cn.tormerio.weishang.R;

import java.util.HashMap;
import java.util.List;

public class Mine_MyOrderAdapter extends ListAdapterBase<OrderBean> {
    HashMap<Integer, View> positionViews = new HashMap<Integer, View>();
    OrderActionListener sureOrOutListener;// 按钮操作监听
    /**
     * The value -1 means no list type has been chosen. None of the status branches in getView
     * match it.
     */
    private int orderType = -1;

    public Mine_MyOrderAdapter(List<OrderBean> appsBOs, Context context) {
        super(appsBOs, context);
    }

    @Override
    public int getCount() {
        // Row count comes straight from the items list held by the base adapter, so every order
        // gets exactly one row.
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // Holder pattern: a row is inflated and its views are looked up only once. They are cached
        // in the holder through setTag, and a recycled row reads them back through getTag.
        if (null == convertView) {
            holder = new OrderViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mine_order_list_item, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.store_name); // 店铺名称
            holder.priceView = (TextView) convertView.findViewById(R.id.storeTv);// 商品名称
            holder.countView = (TextView) convertView.findViewById(R.id.countTv);// 总数量
            // The fields are crossed with the ids. statusView holds the money view and totalView
            // holds the status view, so below the amount is written through statusView and the
            // status label through totalView.
            holder.statusView = (TextView) convertView.findViewById(R.id.money);// 实付款
            holder.totalView = (TextView) convertView.findViewById(R.id.status);// 订单状态
            holder.dateView = (TextView) convertView.findViewById(R.id.dateTv);// 规格
            holder.numberView = (TextView) convertView.findViewById(R.id.order_number);

            holder.thumbView = (ImageView) convertView
                    .findViewById(R.id.storeImg);// 商品图标
            holder.actionView = (TextView) convertView.findViewById(R.id.action);// 按钮
            holder.detailView = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // The detail view is hidden on every bind, recycled rows included.
        holder.detailView.setVisibility(View.GONE);
        OrderBean item = items.get(position);
        holder.titleView.setText(item.getFactoryName());
        // In the unpaid list, status 0 offers payment. Any other status is shown as expired with
        // no button.
        if (orderType == 1) {//待付款
            if (item.getStatus() == 0) {
                holder.totalView.setText("未付款");
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setBackgroundResource(R.drawable.check_default_bg);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.set_black));
                holder.actionView.setText("立即付款");
                item.setInfo("1");
            } else {
                holder.totalView.setText("已失效");
                holder.actionView.setVisibility(View.GONE);
            }
        } else if (orderType == 2) {//待收货
            // In the to-receive list, statuses 0, 1, 4 and 5 show a button. Statuses 3, 6 and 7
            // only show their label and hide the button.
            if (item.getStatus() == 0) {//未发货
                holder.totalView.setText("未发货");
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setBackgroundResource(R.drawable.nopay_my_order_bg);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.item_adverse));
                holder.actionView.setText("申请退款");
                item.setInfo("2");
            } else if (item.getStatus() == 1) {//已发货
                holder.totalView.setText("已发货");
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setBackgroundResource(R.drawable.check_default_bg);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.set_black));
                holder.actionView.setText("确认收货");
                item.setInfo("3");
            } else if (item.getStatus() == 3) {//申请退货
                holder.totalView.setText("申请退货");
                holder.actionView.setVisibility(View.GONE);
            } else if (item.getStatus() == 4) {//同意退货
                holder.totalView.setText("同意退货");
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setBackgroundResource(R.drawable.check_default_bg);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.set_black));
                holder.actionView.setText("退货");
                item.setInfo("4");
            } else if (item.getStatus() == 5) {//拒绝退货
                holder.totalView.setText("拒绝退货");
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setBackgroundResource(R.drawable.check_default_bg);
                holder.actionView.setTextColor(context.getResources().getColor(R.color.set_black));
                // A rejected return (status 5) offers confirm receipt again with the same code "3"
                // as a shipped order (status 1).
                holder.actionView.setText("确认收货");
                item.setInfo("3");
            } else if (item.getStatus() == 6) {//待收退货
                holder.totalView.setText("待收退货");
                holder.actionView.setVisibility(View.GONE);
            } else if (item.getStatus() == 7) {//申请退款
                holder.totalView.setText("申请退款");
                holder.actionView.setVisibility(View.GONE);
            }
        } else if (orderType == 3) {//已完成
            // Completed and cancelled lists show a fixed label and never a button, whatever the
            // order's status.
            holder.totalView.setText("交易完成");
            holder.actionView.setVisibility(View.GONE);
        } else if (orderType == 4) {//交易取消
            holder.totalView.setText("交易取消");
            holder.actionView.setVisibility(View.GONE);
        }
        // The listener is rebuilt on each bind, so a recycled row always carries its current
        // position and order rather than those it showed before.
        holder.actionView.setOnClickListener(new OrderButtonClickListener(this, position, item));
        // Only the first product in the order is shown. The item count and the total still come
        // from the order as a whole.
        if (item.getProductOrderList() != null && item.getProductOrderList().size() > 0) {
            holder.priceView.setText(((OrderChildBean) item.getProductOrderList().get(0)).getProductName());
            holder.countView.setText(context.getResources().getString(R.string.order_count) + String.valueOf(item.getGoodCount()) + context.getResources().getString(R.string.order_piece));
            // The total is turned into a string, formatted by AppHelper.getDoubleDigit and
            // prefixed with the yuan sign.
            holder.statusView.setText("¥" + AppHelper.getDoubleDigit("" + item.getTotalMoney()));
            // An empty or null image URL shows the banner_unload drawable instead of loading an
            // image.
            if (!TextUtils.isEmpty(((OrderChildBean) item.getProductOrderList().get(0)).getImageUrl())) {
                ImageLoadUtils.imageload_yuan(context, holder.thumbView, ((OrderChildBean) item.getProductOrderList().get(0)).getImageUrl());
            } else {
                holder.thumbView.setImageDrawable(context.getResources().getDrawable(R.drawable.banner_unload));
            }
            if (((OrderChildBean) item.getProductOrderList().get(0)).getAttributes() != null) {
                // Builds one "key:value " entry per attribute. For example, Color/Red and Size/L
                // give "Color:Red Size:L ", trailing space included.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < ((OrderChildBean) item.getProductOrderList().get(0)).getAttributes().size(); i++) {
                    String resKey = ((Attributes) ((OrderChildBean) item.getProductOrderList().get(0)).getAttributes().get(i)).getKeyName();
                    String resValue = ((Attributes) ((OrderChildBean) item.getProductOrderList().get(0)).getAttributes().get(i)).getValueName();
                    if (i < ((OrderChildBean) item.getProductOrderList().get(0)).getAttributes().size()) {
                        sb.append(resKey).append(":").append(resValue).append(" ");
                    }
                }
                holder.dateView.setText(sb.toString());
            } else {
                holder.dateView.setText("");
                holder.numberView.setText("");
            }
        } else {
            // Orders with no product list clear every text field, so a recycled row does not keep
            // another order's details.
            holder.priceView.setText("");
            holder.countView.setText("");
            holder.statusView.setText("");
            holder.dateView.setText("");
            holder.numberView.setText("");
        }
        return convertView;
    }

    /**
     * 设置按钮点击监听
     */
    public void setAppsSureOrOutListener(OrderActionListener sureOrOutListener) {
        this.sureOrOutListener = sureOrOutListener;
    }

    /**
     * 设置listView的列表类型  1：待付款  2：待收货  3：完成  4：交易取消
     */
    public void setType(int type) {
        // Only the values 1 to 4 select a status branch in getView. The type is read on each bind,
        // so it applies to rows drawn after this call.
        this.orderType = type;
    }

}
