/*
 * Binds each SaleRecordInfo to a row inflated from distribution_detail_adapter, showing the order
 * time, total money and channel money. Rows are reused through the DetailViewHolder kept in each
 * view's tag.
 */
package cn.tormerio.weishang.base.distribution;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.vo.SaleRecordInfo;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 分销中心Adapter
 */
@SuppressLint("UseSparseArrays")
public class DistributionDetailAdapter extends ListAdapterBase<SaleRecordInfo> {

	public DistributionDetailAdapter(List<SaleRecordInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public int getCount() {
		// A null items list counts as zero rows, so handing over null shows an empty list.
		return items == null ? 0 : this.items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		if (convertView == null) {
			holder = new DetailViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.distribution_detail_adapter, null);
			// nameText is bound to the time view, dateText to the total-money view and amountText
			// to the channel-money view.
			holder.nameText = (TextView) convertView.findViewById(R.id.distribution_detail_time);
			holder.dateText = (TextView) convertView.findViewById(R.id.finishmoney);
			holder.amountText = (TextView) convertView.findViewById(R.id.channelmoney);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}
		holder.nameText.setText(this.items.get(position).getOrderTime());
		// An empty amount shows ￥0.00; any other amount is passed through getDoubleDigit and shown
		// after the ￥ sign.
		if (!TextUtils.isEmpty(this.items.get(position).getTotalMoney())) {
			holder.dateText.setText("￥" + AppHelper.getDoubleDigit(this.items.get(position).getTotalMoney()));
		} else {
			holder.dateText.setText("￥0.00");
		}
		if (!TextUtils.isEmpty(this.items.get(position).getChannelMoney())) {
			holder.amountText.setText("￥" + AppHelper.getDoubleDigit(this.items.get(position).getChannelMoney()));
		} else {
			holder.amountText.setText("￥0.00");
		}
		return convertView;
	}
}
