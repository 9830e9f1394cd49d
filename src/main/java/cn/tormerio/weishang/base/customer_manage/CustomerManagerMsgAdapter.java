/*
 * Binds each chat group to a conversation row, showing an unread badge, the newest message's
 * serial number and date, and either its text or an image placeholder. Rows are reused through a
 * MsgViewHolder kept in the view tag.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.vo.NotificationMessageList;
import cn.tormerio.weishang.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ValidFragment")
public class CustomerManagerMsgAdapter extends
		ListAdapterBase<NotificationMessageList> {

	public CustomerManagerMsgAdapter(List<NotificationMessageList> items,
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
		MsgViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.customer_manager_msg_adapter, null);
			holder = new MsgViewHolder(this);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.fragment_customer_minemsg_item_image);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.fragment_customer_minemsg_item_timTextView);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.fragment_customer_minemsg_item_titleTextView);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.customer_msg_tv_detail);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.fragment_customer_minemsg_item_contentTextView);
			convertView.setTag(holder);
		} else {
			holder = (MsgViewHolder) convertView.getTag();
		}
		// The unread badge shows counts 1 to 99 as digits on a circle, hides at 0 or below with
		// the text still set, and from 100 up shows "99+" on an oval. For example, 5 shows "5" and
		// 120 shows "99+".
		if (items.get(position).getCout()<100) {
			if (items.get(position).getCout() <= 0) {
				holder.contentView.setVisibility(View.INVISIBLE);
			} else {
				holder.contentView.setVisibility(View.VISIBLE);
			}
			holder.contentView.setText("" + items.get(position).getCout());
			holder.contentView
					.setBackgroundResource(R.drawable.circle_red_bg);
		} else {
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText("99+");
			holder.contentView.setBackgroundResource(R.drawable.oval__red_bg);
		}

		// The text fields are filled only when the group has messages; the first message is the
		// newest, since getInforListMessage reads rows in descending _id order.
		if (items.get(position) != null && items.get(position).getNotificationMessageList().size()>0) {

			holder.timeView.setText(items.get(position).getNotificationMessageList().get(0).getSerialNumber());
			// Only the day is shown, formatted in the device's default time zone.
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(items.get(position).getNotificationMessageList().get(0).getSendDate());
			holder.titleView.setText(formatter.format(calendar.getTime()));
			// Any body containing "jpg" or "png" anywhere is shown as the "[图片]" placeholder
			// instead of the raw text.
			if(items.get(position).getNotificationMessageList().get(0).getBody().contains("jpg") || items.get(position).getNotificationMessageList().get(0).getBody().contains("png")){
				holder.statusView.setText("[图片]");
			}else{
				holder.statusView.setText(items.get(position).getNotificationMessageList().get(0).getBody());
			}
			
		}
		return convertView;
	}

}
