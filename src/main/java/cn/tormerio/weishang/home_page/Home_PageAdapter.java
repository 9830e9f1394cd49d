/*
 * Feeds a grid of eight home-page shortcut tiles, each a title and an icon taken from one of two
 * parallel array pairs chosen by AppConfig.layoutType. Tile views are recycled through a holder
 * kept in the view tag. The fourth tile carries a count badge whose value is pushed in through
 * setMsgPosition and read the next time getView runs.
 */
package cn.tormerio.weishang.home_page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.weishang.R;

@SuppressLint("ValidFragment")
public class Home_PageAdapter extends ListAdapterBase<String> {

	/**
	 * Entry i here goes with entry i of icons; the alternate pair below replaces both when
	 * layoutType is 3 or 6.
	 */
	private String[] titles = new String[] { "分销商城", "我的佣金", "我的店铺", "客户管理",
			"订单管理", "下级分销", "数据统计", "我要推广" };

	private int[] icons = new int[] { R.drawable.shangcheng, R.drawable.icon_9,
			R.drawable.dianpu, R.drawable.kehu, R.drawable.indent_icon, R.drawable.xiajifx,
			R.drawable.icon_7, R.drawable.icon_18 };
	
	private String[] alternateTitles = new String[] { "分享微店", "我的佣金", "我的店铺", "客户管理",
			"订单管理", "下级分销", "数据统计", "邀请加盟" };

	private int[] alternateIcons = new int[] { R.drawable.icon_15, R.drawable.icon_9,
			R.drawable.dianpu, R.drawable.kehu, R.drawable.indent_icon, R.drawable.xiajifx,
			R.drawable.icon_7, R.drawable.icon_18 };

	

	private long msgCount = 0;// 要在“客户管理标签”上显示的消息数

	public Home_PageAdapter(List<String> list, Context context, GridView GridView) {
		super(list, context, GridView);

	}

	@Override
	public int getCount() {
		// Uses the same layoutType test as getView, so the count always matches the array pair
		// being indexed.
		if (AppConfig.layoutType == 3 || AppConfig.layoutType == 6) {
			return alternateIcons.length;
		} else {
			return icons.length;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		AdapterViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_home_page_item, null);
			holder = new AdapterViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.tv_home_subTitle);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_home_title);
			convertView.setTag(holder);
		} else {
			holder = (AdapterViewHolder) convertView.getTag();
		}
		if (AppConfig.layoutType == 3 || AppConfig.layoutType == 6) {
			holder.titleView.setText(alternateTitles[position]);
			holder.iconView.setImageResource(alternateIcons[position]);
		} else {
			holder.titleView.setText(titles[position]);
			holder.iconView.setImageResource(icons[position]);
		}
		
		

		// Position 3 is the fourth tile. Every path sets the badge's visibility because a recycled
		// view may still show a badge from another tile. Counts 1 to 99 show the number on a dot,
		// 100 or more shows 99+ on another background, and zero or a negative count hides it; for
		// example 150 shows 99+.
		if (position == 3) {

			if (this.msgCount != 0) {

				if (this.msgCount < 100) {
					if (this.msgCount > 0) {
						holder.subtitleView.setVisibility(View.VISIBLE);
					} else {
						holder.subtitleView.setVisibility(View.INVISIBLE);
					}
					holder.subtitleView.setText(this.msgCount + "");
					holder.subtitleView.setBackgroundResource(R.drawable.point);
				} else {
					holder.subtitleView.setVisibility(View.VISIBLE);
					holder.subtitleView.setText("99+");
					holder.subtitleView
							.setBackgroundResource(R.drawable.bg_yuandianquesheng);
				}

			} else {
				holder.subtitleView.setVisibility(View.INVISIBLE);
			}

		} else {
			holder.subtitleView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}


	/**
	 * Only stores the count; it appears once the grid redraws and getView runs for position 3.
	 */
	public void setMsgPosition(long msgPosition) {
		this.msgCount = msgPosition;
	}

}
