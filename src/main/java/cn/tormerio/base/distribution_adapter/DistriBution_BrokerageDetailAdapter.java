/*
 * Shows commission records in the three-column fragment_spam_item row, binding order time, total
 * amount and channel amount for each SaleRecordInfo, with each amount prefixed with ￥.
 */
package cn.tormerio.base.distribution_adapter;

import cn.tormerio.base.R;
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

import java.util.List;

/**
 * 分销 佣金 明细适配器
 *
 */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageDetailAdapter extends ListAdapterBase<SaleRecordInfo>{

	public DistriBution_BrokerageDetailAdapter(List<SaleRecordInfo> list, Context context, ListView listView) {
		super(list, context, listView);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0: items.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BrokerageDetailViewHolder holder;
		// Rows are recycled through the tag, and all three texts are set on every bind so no stale
		// values remain.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.fragment_spam_item, null);
			holder = new BrokerageDetailViewHolder(this);
			holder.firstTextView = (TextView)view.findViewById(R.id.firstRecord);
			holder.secondTextView = (TextView)view.findViewById(R.id.secondRecord);
			holder.thirdTextView = (TextView)view.findViewById(R.id.thirdRecord);
			view.setTag(holder);
		} else {
			holder = (BrokerageDetailViewHolder)view.getTag();
		}
		holder.firstTextView.setText(items.get(position).getOrderTime());
		// The third column takes the channel amount and the second, set below, takes the total;
		// each empty value shows ￥0.00.
		if(!TextUtils.isEmpty(items.get(position).getChannelMoney())){
			holder.thirdTextView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getChannelMoney()));
		} else {
			holder.thirdTextView.setText("￥0.00");
		}
		if(!TextUtils.isEmpty(items.get(position).getTotalMoney())){
			holder.secondTextView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getTotalMoney()));
		} else {
			holder.secondTextView.setText("￥0.00");
		}
		return view;
	}
}
