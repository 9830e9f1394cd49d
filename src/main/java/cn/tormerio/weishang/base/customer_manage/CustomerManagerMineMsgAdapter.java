/*
 * Binds each CustomerManagerListBean to a member row, reusing inflated rows through a
 * MineMsgViewHolder kept in the view tag, and falling back to a default head image when there is
 * no logo.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.distribution.libary.AppsCustomImageView;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.base.vo.nh.CustomerManagerListBean;
import cn.tormerio.weishang.R;

import java.util.List;

@SuppressLint("ValidFragment")
public class CustomerManagerMineMsgAdapter extends
		ListAdapterBase<CustomerManagerListBean> {

	public CustomerManagerMineMsgAdapter(List<CustomerManagerListBean> items,
			Context context) {
		super(items, context);
	}

	@Override
	public int getCount() {
		// Returns 0 when no list was given, instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MineMsgViewHolder holder = null;
		// A new row is inflated and its views cached only when no recycled view is offered;
		// otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.customer_manager_mine_msg_adapter, null);
			holder = new MineMsgViewHolder(this);
			holder.image = (AppsCustomImageView) convertView
					.findViewById(R.id.fragment_customer_minemsg_item_image);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.fragment_customer_minemsg_item_timTextView);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.fragment_customer_minemsg_item_titleTextView);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.fragment_customer_minemsg_item_statusTextView);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.fragment_customer_minemsg_item_contentTextView);
			convertView.setTag(holder);
		} else {
			holder = (MineMsgViewHolder) convertView.getTag();
		}
		// An empty logo shows the bundled head drawable, so a recycled row never keeps another
		// member's picture.
		if (!TextUtils.isEmpty(items.get(position).getLogo())) {
			ImageLoadUtils.imageloadNoScaleType(
					context,
					holder.image,
					items.get(position).getLogo());
		} else {
			holder.image
					.setImageResource(R.drawable.mc_head);
		}

		// Views are filled by their place in the layout rather than by their id names: the phone
		// goes into timeView and the creation date into titleView.
		holder.timeView.setText(items.get(position).getMobilePhone());
		holder.titleView.setText(items.get(position).getCreateDate());
		holder.contentView.setText((items.get(position).getOrderCount()));
		// The order amount is formatted by AppHelper.getDoubleDigit and shown after a yuan sign.
		holder.statusView.setText("￥" + AppHelper.getDoubleDigit(items.get(position).getOrderMoney()));
		return convertView;
	}

}
