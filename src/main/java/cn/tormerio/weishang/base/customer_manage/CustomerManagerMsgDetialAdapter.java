/*
 * Binds each chat message to a bubble row: incoming messages use the left layout and outgoing ones
 * the right. A body containing an image extension is loaded as a picture and any other body is
 * shown as text, together with a minute-level timestamp. Outgoing rows also show a send-status
 * icon chosen from the message status code.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.ListAdapterBase;
import cn.tormerio.base.utilities.ImageLoadUtils;
import cn.tormerio.weishang.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ValidFragment")
public class CustomerManagerMsgDetialAdapter extends
		ListAdapterBase<NotificationMessage> {

	public CustomerManagerMsgDetialAdapter(List<NotificationMessage> items,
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
		MsgDetailViewHolder holder = null;
		// The holder caches all the bubble views once per inflated row, and recycled rows reuse it
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.customer_manager_msg_detial_adapter, null);
			holder = new MsgDetailViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.orderdetail_item_title);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.orderdetail_item_avatar);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.chat_photo_image_view);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.chat_receive_left_text_view);
			holder.leftLayout = (LinearLayout) convertView
					.findViewById(R.id.receive_layout);
			holder.rightLayout = (LinearLayout) convertView
					.findViewById(R.id.send_layout);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.chat_item_success);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.chat_send_right_text_view);
			holder.statusIconView = (ImageView) convertView
					.findViewById(R.id.chat_status_image_view);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.chat_status_text_view);
			convertView.setTag(holder);
		} else {
			holder = (MsgDetailViewHolder) convertView.getTag();
		}

		// ---------------------------------> 以下部分为会话框的处理
		// 图片点击监听
		holder.photoView.setOnClickListener(new ImageOpenClickListener(this,
				position));
		holder.avatarView.setOnClickListener(new ImageOpenListener(this,
				position));
		// In incoming rows an image goes into avatarView and text into titleView; in outgoing rows
		// these roles pass to photoView and timeView.
		if (items.get(position).isIncoming()) {
			if (!TextUtils.isEmpty(items.get(position).getBody())) {
				String url = items.get(position).getBody();
				// The extension check is a case-listed substring match, so ".jpg", ".JPG", ".png",
				// ".PNG", ".bmp" and ".BMP" anywhere in the body count, but a mixed case such as
				// ".Jpg" is shown as text.
				if (url.contains(".jpg") || url.contains(".JPG")
						|| url.contains(".PNG") || url.contains(".png")
						|| url.contains(".BMP") || url.contains(".bmp")) {
					ImageLoadUtils.imageloadNoScaleType(context,holder.avatarView, url);
					holder.titleView.setVisibility(View.GONE);
					holder.avatarView.setVisibility(View.VISIBLE);
				} else {
					holder.titleView.setVisibility(View.VISIBLE);
					holder.avatarView.setVisibility(View.GONE);
					holder.titleView.setText(items.get(position).getBody().trim());
				}
			} else {
				// An empty body hides both the text and the image, so a recycled row shows no
				// leftover content.
				holder.titleView.setVisibility(View.GONE);
				holder.avatarView.setVisibility(View.GONE);
			}
			
			// For incoming messages the time goes into statusView and the status icon is hidden,
			// since status icons apply only to sent messages.
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(items.get(position).getSendDate());
			holder.statusView.setText(formatter.format(calendar.getTime()));
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusIconView.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.VISIBLE);
		} else {
			if (!TextUtils.isEmpty(items.get(position).getBody())) {
				String url = items.get(position).getBody();
				if (url.contains(".jpg") || url.contains(".JPG")
						|| url.contains(".PNG") || url.contains(".png")
						|| url.contains(".BMP") || url.contains(".bmp")) {
					ImageLoadUtils.imageloadNoScaleType(context,
							holder.photoView,
							url);
					holder.timeView.setVisibility(View.GONE);
					holder.photoView.setVisibility(View.VISIBLE);
				} else {
					holder.timeView.setText(items.get(position).getBody().trim());
					holder.timeView.setVisibility(View.VISIBLE);
					holder.photoView.setVisibility(View.GONE);
				}
			} else {
				holder.timeView.setVisibility(View.GONE);
				holder.photoView.setVisibility(View.GONE);
			}
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(items.get(position).getSendDate());
			// For outgoing messages the formatted send time goes into contentView.
			holder.contentView.setText(formatter.format(calendar.getTime()));
			holder.contentView.setVisibility(View.VISIBLE);
			holder.thumbView.setVisibility(View.VISIBLE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
			// 消息状态处理
			if (items.get(position).getStatus() == 2) {
				holder.thumbView.setImageResource(R.drawable.fasongzhong);
				holder.thumbView.setVisibility(View.VISIBLE);
			} else if (items.get(position).getStatus() == 1
					&& !items.get(position).isIncoming()) {
				holder.thumbView.setImageDrawable(null);
				holder.thumbView.setVisibility(View.VISIBLE);
			} else if (items.get(position).getStatus() == 3) {
				holder.thumbView.setImageResource(R.drawable.fasongshibai);
				holder.thumbView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
