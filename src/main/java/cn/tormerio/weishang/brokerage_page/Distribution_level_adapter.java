/*
 * Binds each SaleClassicInfo level row of the bonus level list. It uses the LevelInfo given
 * through setLevelInfo to mark progress and to choose between cumulative and monthly figures.
 * setLevelInfo has to be called before the list draws, because getView reads the current level and
 * the pool type from it. Rows are recycled through a DistributionLevelViewHolder stored in the
 * view's tag.
 */
package cn.tormerio.weishang.brokerage_page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.vo.LevelInfo;
import cn.tormerio.base.vo.SaleClassicInfo;

import java.util.List;
import cn.tormerio.weishang.R;

/***
 * 分红等级列表数据适配器
 */
public class Distribution_level_adapter extends ListAdapterBase<SaleClassicInfo> {

	private LevelInfo levelInfo;

	/**
	 * Copied from levelInfo when it is set. "0" selects total figures and "1" this month's
	 * figures; any other value shows the columns without setting their texts.
	 */
	private String poolType;

	public Distribution_level_adapter(List<SaleClassicInfo> items,
			Context context) {
		super(items, context);

	}

	public void setLevelInfo(LevelInfo levelInfo) {
		this.levelInfo = levelInfo;
		this.poolType = levelInfo.getPoolType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DistributionLevelViewHolder holder = null;
		// A new row inflates the layout and looks up its views once; a recycled row takes the
		// holder from its tag.
		if (convertView == null) {
			holder = new DistributionLevelViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.distribution_level_item, null);
			holder.levelView = (TextView) convertView
					.findViewById(R.id.distribution_levelitem_levelName);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.distribution_levelitem_insiderName1);
			holder.estimateMoneyView = (TextView) convertView
					.findViewById(R.id.distribution_levelitem_insiderName2);
			holder.inviteView = (TextView) convertView
					.findViewById(R.id.distribution_levelitem_insiderName3);
			holder.commissionView = (TextView) convertView
					.findViewById(R.id.distribution_levelitem_insiderName4);
			holder.inviteLabel = (TextView) convertView
					.findViewById(R.id.distribution_levelitem_remuneration1);
			holder.commissionLabel = (TextView) convertView
					.findViewById(R.id.distribution_levelitem_remuneration2);
			holder.lineView = convertView
					.findViewById(R.id.distribution_levelitem_grayLine);
			holder.indicatorView = convertView
					.findViewById(R.id.distribution_levelitem_CirBar);
			convertView.setTag(holder);
		} else {
			holder = (DistributionLevelViewHolder) convertView.getTag();
		}
		// 初始化
		SaleClassicInfo saleClassicInfo = items.get(position);
		if (saleClassicInfo != null) {
			// Levels below the current one get the btn_already indicator and the level line
			// colour. The current level gets btn_already with its line colour left as it was, and
			// higher levels get btn_current and a grey line. Example: with current level 3, Lv2
			// and Lv3 show btn_already and Lv4 shows btn_current.
			if (saleClassicInfo.getLevel() < levelInfo.getCurrentLevel()) {
				holder.indicatorView
						.setBackgroundResource(R.drawable.distribution_btn_already);
				holder.lineView.setBackgroundColor(context.getResources().getColor(
						R.color.distribution_level_backimageview));
			} else if (saleClassicInfo.getLevel() == levelInfo
					.getCurrentLevel()) {
				holder.indicatorView
						.setBackgroundResource(R.drawable.distribution_btn_already);
			} else {
				holder.indicatorView
						.setBackgroundResource(R.drawable.distribution_btn_current);
				holder.lineView.setBackgroundColor(context.getResources().getColor(
						R.color.default_value_grey));
			}
			// Level 1 shows only its level, name and estimate, hides the figure columns and is
			// labelled as having no platform bonus; it then returns before the pool type is looked
			// at.
			if (saleClassicInfo.getLevel() == 1) {
				holder.estimateMoneyView.setText("￥"
						+ AppHelper.getDoubleDigit(saleClassicInfo
								.getEstimateMoney()));
				holder.levelView.setText("Lv" + saleClassicInfo.getLevel());
				holder.nameView.setText(saleClassicInfo.getName());
				holder.commissionLabel.setVisibility(View.INVISIBLE);
				holder.inviteLabel.setText("无平台分红");
				holder.inviteView.setVisibility(View.INVISIBLE);
				holder.commissionView.setVisibility(View.INVISIBLE);
				return convertView;
			}
			// Other levels make the figure columns visible again, because a recycled view may come
			// from a level 1 row that hid them.
			if (!TextUtils.isEmpty(poolType) && saleClassicInfo.getLevel() != 1) {
				holder.commissionLabel.setVisibility(View.VISIBLE);
				holder.inviteView.setVisibility(View.VISIBLE);
				holder.commissionView.setVisibility(View.VISIBLE);
				if (poolType.equals("0")) {
					holder.inviteLabel.setText("累计邀请分销");
					holder.commissionLabel.setText("累计赚取佣金");
					holder.levelView.setText("Lv" + saleClassicInfo.getLevel());
					holder.nameView.setText(saleClassicInfo.getName());
					holder.estimateMoneyView.setText("￥"
							+ AppHelper.getDoubleDigit(saleClassicInfo
									.getEstimateMoney()));
					holder.inviteView.setText(saleClassicInfo.getTotalInvite());
					holder.commissionView.setText("￥"
							+ AppHelper.getDoubleDigit(saleClassicInfo
									.getTotalCommision()));
				} else if (poolType.equals("1")) {
					holder.inviteLabel.setText("当月邀请分销");
					holder.commissionLabel.setText("当月赚取佣金");
					holder.levelView.setText("Lv" + saleClassicInfo.getLevel());
					holder.nameView.setText(saleClassicInfo.getName());
					holder.estimateMoneyView.setText("￥"
							+ AppHelper.getDoubleDigit(saleClassicInfo
									.getEstimateMoney()));
					holder.inviteView.setText(saleClassicInfo.getMonthInvite());
					holder.commissionView.setText("￥"
							+ AppHelper.getDoubleDigit(saleClassicInfo
									.getMonthCommosion()));
				}
			}

		}

		return convertView;
	}
}
