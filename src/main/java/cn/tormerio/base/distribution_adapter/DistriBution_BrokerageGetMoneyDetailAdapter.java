/*
 * Lists withdrawal records in the same three-column row layout as the commission details: creation
 * date, amount, and a status text coloured by state.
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
import cn.tormerio.base.vo.nh.BroKerageGettedMoneyBean;

import java.util.List;

/**
 * 提现记录 adapter
 */
@SuppressLint("ValidFragment")
public class DistriBution_BrokerageGetMoneyDetailAdapter extends ListAdapterBase<BroKerageGettedMoneyBean>{

	public DistriBution_BrokerageGetMoneyDetailAdapter(List<BroKerageGettedMoneyBean> list, Context context, ListView listView) {
		super(list, context, listView);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0: items.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BrokerageGetMoneyDetailViewHolder holder;
		// Rows are recycled through the tag; the views are looked up only when a new row is
		// inflated.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.fragment_spam_item, null);
			holder = new BrokerageGetMoneyDetailViewHolder(this);
			holder.timeView = (TextView)view.findViewById(R.id.firstRecord);
			holder.amountView = (TextView)view.findViewById(R.id.secondRecord);
			holder.statusView = (TextView)view.findViewById(R.id.thirdRecord);
			view.setTag(holder);
		} else {
			holder = (BrokerageGetMoneyDetailViewHolder)view.getTag();
		}
		holder.timeView.setText(items.get(position).getCreateDate());
		// Unlike the other amounts, money is formatted without an empty check, so a missing value
		// is left to AppHelper.getDoubleDigit.
		holder.amountView.setText("￥"+AppHelper.getDoubleDigit(items.get(position).getMoney()));
		String status = items.get(position).getStatus();
		// Status 1 after trimming means 申请中 in the apply colour; any other non-empty value shows
		// 已提现 in the finish colour. A null or empty status sets neither text nor colour, so a
		// recycled row keeps what the previous row showed.
		if(!TextUtils.isEmpty(status)){
			if(status.trim().equalsIgnoreCase("1")){
				holder.statusView.setText("申请中");
				holder.statusView.setTextColor(context.getResources().getColor(R.color.distribution_brokerage_apply_status_color));
			} else {
				holder.statusView.setTextColor(context.getResources().getColor(R.color.distribution_brokerage_finish_status_color));
				holder.statusView.setText("已提现");
			}
		}
		return view;
	}

}
