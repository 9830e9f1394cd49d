/*
 * Binds monthly bonus record rows, one PerformancePageListInfo each, showing the period, level,
 * commission, invite count and money, plus a new mark. The pool type that picks cumulative or
 * monthly captions comes from the params JSON of the PerformanceInfo passed to setPerformanceInfo.
 * That call has to come before rows are drawn; without it the captions stay as the layout defines
 * them. Views are recycled through a PerformanceRecordViewHolder kept in the view's tag.
 */
package cn.tormerio.weishang.brokerage_page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.vo.PerformanceInfo;
import cn.tormerio.base.vo.PerformancePageListInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import cn.tormerio.weishang.R;

/***
 * 分红记录adapter
 */
public class Performance_record_adapter extends
		ListAdapterBase<PerformancePageListInfo> {
	private PerformanceInfo performanceInfo;
	/**
	 * Read from the params JSON; it stays null until setPerformanceInfo succeeds, and a null value
	 * skips the caption changes in getView.
	 */
	private String poolType;

	public Performance_record_adapter(List<PerformancePageListInfo> items,
			Context context) {
		super(items, context);
	}

	public void setPerformanceInfo(PerformanceInfo performanceInfo) {
		this.performanceInfo = performanceInfo;
		// If params lacks poolType or is not valid JSON, the exception is printed and poolType
		// keeps its previous value.
		try {
			this.poolType = new JSONObject(this.performanceInfo.getParams())
					.getString("poolType");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PerformanceRecordViewHolder holder = null;
		if (convertView == null) {
			holder = new PerformanceRecordViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.performance_record_item, null);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.performance_record_item_yearmonth);
			holder.commissionLabel = (TextView) convertView
					.findViewById(R.id.performance_record_item_leftup);
			holder.inviteLabel = (TextView) convertView
					.findViewById(R.id.performance_record_item_rightup);
			holder.newMarkView = (TextView) convertView
					.findViewById(R.id.performance_record_item_newimage);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.performance_record_item_level);
			holder.commissionView = (TextView) convertView
					.findViewById(R.id.performance_record_item_remuneration);
			holder.inviteCountView = (TextView) convertView
					.findViewById(R.id.performance_record_item_invicationFee);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.performance_record_item_insiderExpenses);
			convertView.setTag(holder);
		} else {
			holder = (PerformanceRecordViewHolder) convertView.getTag();
		}
		// 初始化
		PerformancePageListInfo performancePageListInfo = items.get(position);
		if (performancePageListInfo != null) {
			// Year and month are joined with a dot, exactly as the record returns them.
			holder.dateView.setText(performancePageListInfo.getYear() + "."
					+ performancePageListInfo.getMonth());
			// State "0" hides the new mark; any other state shows it.
			if (performancePageListInfo.getState().equals("0")) {
				holder.newMarkView.setVisibility(View.INVISIBLE);
			} else {
				holder.newMarkView.setVisibility(View.VISIBLE);
			}
			holder.levelView.setText("Lv" + performancePageListInfo.getMonthLevel());
			holder.commissionView.setText("￥"
					+ AppHelper.getDoubleDigit(performancePageListInfo
							.getCommisionMoney()));
			holder.inviteCountView.setText(performancePageListInfo.getInviteCount());
			holder.moneyView.setText("￥"
					+ AppHelper.getDoubleDigit(performancePageListInfo
							.getMoney()));
			// 根据poolType设置相应标签
			if (poolType != null) {
				// "0" gives the cumulative commission and subordinate captions and "1" the monthly
				// ones; other values leave the captions as the recycled row had them.
				if (poolType.equals("0")) {
					holder.commissionLabel.setText("累计佣金");
					holder.inviteLabel.setText("累计下级");
				} else if (poolType.equals("1")) {
					holder.commissionLabel.setText("当月佣金");
					holder.inviteLabel.setText("当月下级");
				}
			}

		}

		return convertView;
	}
}
