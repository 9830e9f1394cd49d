/*
 * Binds SaleRecordInfo records to sale-detail rows, each showing the order time and two money
 * amounts prefixed with ￥. A blank amount shows ￥0.00; any other amount is formatted by
 * AppHelper.getDoubleDigit. A new row is inflated once, its three TextViews are cached in a
 * BrokerageSaleDetailViewHolder set as the view's tag, and a recycled row takes the holder back
 * from that tag.
 */
package cn.tormerio.base.distribution_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.vo.SaleRecordInfo;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 分销人订单销售明细适配器
 */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageSaleDetailAdapter extends
		ListAdapterBase<SaleRecordInfo> {
	/**
	 * Hands everything to ListAdapterBase; the items and context fields used below come from
	 * there.
	 */
	public DistriBution_BrokerageSaleDetailAdapter(List<SaleRecordInfo> items,
			Context context, ListView listview) {
		super(items, context, listview);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows rather than throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrokerageSaleDetailViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout params of the XML root are not applied
			// to the row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_brokerage_sale_detail, null);
			holder = new BrokerageSaleDetailViewHolder(this);
			holder.orderTimeView = (TextView) convertView.findViewById(R.id.listitem_brokerage_box_sale_detail_textview_orderTime);
			holder.totalMoneyView = (TextView) convertView.findViewById(R.id.listitem_brokerage_box_sale_detail_textview_total);
			holder.lineMoneyView = (TextView) convertView.findViewById(R.id.listitem_brokerage_box_sale_detail_textview_linemoney);
			convertView.setTag(holder);
		} else {
			// The tag is cast straight to the holder type, so every recycled row must have been
			// built by the branch above.
			holder = (BrokerageSaleDetailViewHolder) convertView.getTag();
		}
		holder.orderTimeView.setText(items.get(position).getOrderTime());
        // TextUtils.isEmpty is true for both null and "", so either case shows ￥0.00.
        if (!TextUtils.isEmpty(items.get(position).getLineMoney())) {
        	holder.lineMoneyView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getLineMoney()));
        } else {
        	holder.lineMoneyView.setText("￥0.00");
        }
        // The total uses the same rule, for example a blank total shows ￥0.00.
        if (!TextUtils.isEmpty(items.get(position).getTotalMoney())) {
        	holder.totalMoneyView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getTotalMoney()));
        } else {
        	holder.totalMoneyView.setText("￥0.00");
        }
		return convertView;
	}
}
