/*
 * Binds notification messages to list rows, reading every row directly from a
 * MessageProgressProvider rather than from getItem. Each recycled view carries a holder tagged
 * with a type: 0 for the "no message" placeholder, 1 for incoming and 2 for outgoing. A recycled
 * view is inflated again whenever its tag type differs from the type the row needs. Attachment
 * downloads go through downloadImage. It sets the message status in the provider, registers a
 * progress bar under the message id, and later bindings pick that bar up again by the same id.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.R;

import cn.tormerio.apn.client.NetworkEngine;
import cn.tormerio.base.utilities.ImageLoader2;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MessageAdapter extends BaseAdapter {

	protected Context context;
	private LayoutInflater inflater;
	/**
	 * The incoming, outgoing and normal layouts all start as the same resource, so the two message
	 * layouts differ only after their setters are called.
	 */
	private int incomingCellLayout;
	private int outgoingCellLayout;
	private int normalCellLayout;
	ImageLoader2 imageLoader;
	/**
	 * This must be set through setMessProvider before the list draws, because getView calls it
	 * without a null check.
	 */
	MessageProgressProvider messageProvider;	
	
	public MessageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		imageLoader = new ImageLoader2();
		
		int layoutResID = this.context.getResources().getIdentifier("adapter_base_message_center_incoming", "layout", this.context.getPackageName());
		normalCellLayout = layoutResID;
		incomingCellLayout = layoutResID;
		outgoingCellLayout = layoutResID;
	}
		
	@Override
	public final int getCount(){
		// getCount never returns less than 1, so the placeholder row can be shown. With no
		// provider or 0 messages it returns 1; with 5 messages it returns 5.
		int count= 1;
		if(this.getMessProvider() == null){
			count = 1;
		}else{
			int realCount = this.getMessProvider().getTotalCount();
			if(realCount > 0){
				count = realCount;
			}
			else{
				count = 1;
			}
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;

		if (convertView != null) {// 重用ViewHolder，减少findViewById的次数，优化性能
			holder = (MessageViewHolder)convertView.getTag();
		}

		// 加一个消息数为0的判断
		int count = this.getMessProvider().getTotalCount();
		// With no messages, the single row that getCount reports becomes the placeholder. The
		// placeholder view is reused whenever the recycled view is already of type 0.
		if(count <= 0){
			
			if(holder == null || holder.getType() != 0) { // 0: 无消息
				holder = new MessageViewHolder();
				holder.setType(0);
				int layoutId = context.getResources().getIdentifier("adapter_base_message_center_nomessage", "layout", context.getPackageName());
				convertView = inflater.inflate(layoutId, null);
				holder.bodyView = (TextView) convertView.findViewById(R.id.textBody);
				convertView.setTag(holder);
				holder.bodyView.setText(context.getResources().getString(R.string.no_message));
			}
		}else{
			NotificationMessage message = this.getMessProvider().getMessageAtPos(position);
			if (message == null) {
				return null;
			}

			if(message.isIncoming() == true){
				if(holder == null || holder.getType() != 1) { // 1: 接收的消息
					holder = new MessageViewHolder();
					convertView = inflater.inflate(incomingCellLayout, null);
					holder.setType(1);
					holder.titleView = (TextView) convertView.findViewById(R.id.textTitle);
					holder.dateView = (TextView) convertView.findViewById(R.id.textDate);
					holder.bodyView = (TextView) convertView.findViewById(R.id.textBody);
					holder.unreadView = (ImageView) convertView.findViewById(R.id.imageUnread);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
					holder.attachmentLayout = (LinearLayout) convertView.findViewById(R.id.attachmentLayout);
					holder.thumbnailView = (ImageView) convertView.findViewById(R.id.thumb);
					holder.downloadButton = (Button) convertView.findViewById(R.id.downloadButton);
					holder.openButton = (Button) convertView.findViewById(R.id.openButton);
					convertView.setTag(holder);
				}
			}else{
				if(holder == null || holder.getType() != 2) { // 2: 发送的消息
					holder = new MessageViewHolder();
					convertView = inflater.inflate(outgoingCellLayout, null);
					holder.setType(2);
					holder.titleView = (TextView) convertView.findViewById(R.id.textTitle);
					holder.dateView = (TextView) convertView.findViewById(R.id.textDate);
					holder.bodyView = (TextView) convertView.findViewById(R.id.textBody);
					holder.unreadView = (ImageView) convertView.findViewById(R.id.imageUnread);
					holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
					holder.attachmentLayout = (LinearLayout) convertView.findViewById(R.id.attachmentLayout);
					holder.thumbnailView = (ImageView) convertView.findViewById(R.id.thumb);
					holder.downloadButton = (Button) convertView.findViewById(R.id.downloadButton);
					holder.openButton = (Button) convertView.findViewById(R.id.openButton);
					convertView.setTag(holder);
				}
			}

			try {

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

				holder.titleView.setText((message.getTitle() != null) ? message.getTitle() : context.getResources().getString(R.string.untitled_notification));

				holder.statusIcon.setVisibility(View.VISIBLE); // default show status ...
				// A recycled row may still hold the previous message's progress bar, so it is
				// detached before the row is bound to this message.
				if(holder.progressBar != null)
					holder.attachmentLayout.removeView(holder.progressBar);

				// Both buttons are reset because views are recycled; only the attachment branches
				// below show them again.
				holder.downloadButton.setVisibility(View.GONE); // default hide this button
				holder.openButton.setVisibility(View.GONE);
				// A shake message keeps its icon hidden, because the status chain below only
				// changes the image or hides the icon and never makes it visible.
				if (!TextUtils.isEmpty(message.getmKey()) && message.getmKey().equals(context.getResources().getString(R.string.SHAKE_MESSAGE_CENTER))) {
					holder.statusIcon.setVisibility(View.INVISIBLE);
				} 
				// Status 2 marks a download in progress, and status 3 shows a delete icon. Status
				// 1 shows an icon only for outgoing messages; an incoming message with status 1,
				// or any other status, hides the icon.
				if (message.getStatus() == 2) {
					holder.statusIcon.setImageResource(android.R.drawable.presence_away);

				} else if (message.getStatus() == 1 && message.isIncoming() == false) {// outgoing message
					holder.statusIcon.setImageResource(android.R.drawable.presence_online);

				} else if (message.getStatus() == 3) {
					holder.statusIcon.setImageResource(android.R.drawable.ic_delete);
				} else
					holder.statusIcon.setVisibility(View.INVISIBLE); // hide

				String attachmentLink = message.getAttachmentLink();

				// has attachment...
				if (attachmentLink != null && attachmentLink.trim().length() > 0) {
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.attachmentLayout.getLayoutParams();
					// Height is restored to WRAP_CONTENT because a recycled row may have been
					// collapsed to height 0 by the no-attachment branch.
					params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
					holder.attachmentLayout.setLayoutParams(params);
					holder.attachmentLayout.setVisibility(View.VISIBLE);
					Bitmap thumb = message.getThumbnail();

					// The default image is decoded once and then cached both on the message and in
					// the provider, so later bindings reuse that bitmap.
					if (thumb == null) {// use default thumbnailDrawable..
						thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.thumbdefault);
						message.setThumbnail(thumb);
						this.getMessProvider().setThumbnail(message.getId(), thumb);
					}
					holder.thumbnailView.setImageBitmap(thumb);
					// The open button appears only for incoming attachments that have no local
					// copy yet; clicking it starts downloadImage for this message id.
					if (message.isIncoming() == true && message.getAttachmentLocalLink() == null) {// 接收的消息未下载
						holder.openButton.setVisibility(View.VISIBLE);
						String attachmentLinkUrl= message.getAttachmentLink();
						long messageId = message.getId();
						holder.openButton.setOnClickListener(new AttachmentClickListener(this, attachmentLinkUrl, messageId));
					}
					// While a download runs, the bar that downloadImage registered for this id is
					// attached to the row. Once the status is 1, the other button opens the local
					// file instead.
					if (message.getStatus() == 2) {// 正在下载图片
						holder.openButton.setVisibility(View.GONE);
						// find progressBar for ImageView...
						ProgressBar pBar = this.getMessProvider().findProgressBarById(message.getId());
						holder.progressBar = pBar;
						if (holder.progressBar != null)
							holder.attachmentLayout.addView(holder.progressBar);
					} else if (message.getStatus() == 1) {// 已下载，打开本地图片
						holder.openButton.setVisibility(View.GONE);
						holder.downloadButton.setVisibility(View.VISIBLE);
						String attachmentLocaUrl = message.getAttachmentLocalLink();
						holder.downloadButton.setOnClickListener(new OpenPhotoClickListener(this, attachmentLocaUrl));
					}
				} else {// 不带附件
					// Making the area invisible and setting its height to 0 removes its space from
					// rows without an attachment.
					holder.attachmentLayout.setVisibility(View.INVISIBLE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.attachmentLayout.getLayoutParams();
					params.height = 0;
					holder.attachmentLayout.setLayoutParams(params);
				}

				holder.dateView.setText(formatter.format(new Date(message.getSendDate())));
				holder.bodyView.setText(message.getBody());
				holder.bodyView.setFocusable(false);
				holder.bodyView.setFocusableInTouchMode(false);

				// Both branches set the unread marker's width to 0; the only visible difference is
				// the title colour, white when unread and black when read.
				if (message.isRead() == false) { // unread...
					ViewGroup.LayoutParams params = holder.unreadView.getLayoutParams();
					params.width = 0;
					holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
					ViewGroup.LayoutParams params = holder.unreadView.getLayoutParams();
					params.width = 0;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return convertView;
	}

	public final void setIncomingCellLayout(int resourceId) {
		this.incomingCellLayout = resourceId;
	}

	public final void setOutgoingCellLayout(int resourceId) {
		this.outgoingCellLayout = resourceId;
	}

	public final void setNormalCellLayout(int resourceId) {
		this.normalCellLayout = resourceId;
	}

	public final int getNormalCellLayout() {
		return normalCellLayout;
	}

	public final void setMessProvider(MessageProgressProvider msgProvider) {
		this.messageProvider = msgProvider;
	}

	public final MessageProgressProvider getMessProvider() {
		return messageProvider;
	}

	/**
	 * Downloads the attachment image of a message and shows a progress bar meanwhile.
	 */
	final synchronized void downloadImage(String imageUrl, long id) {
		// The order matters. setMessageStatus in MessageProgressProvider deletes any bar stored
		// for the id, so the status is set to 2 first and the new bar is added afterwards. If the
		// order were reversed, the new bar would be removed at once. Message 1 is then posted to a
		// RefreshHandler built around this adapter, and the download is started with a
		// SaveImageCallback that receives the id and the same handler.
		final Handler h = new RefreshHandler(this);

		NetworkEngine imageLoader = NetworkEngine.getInstance();

		// 先将消息状态置为下载中
		messageProvider.setMessageStatus(id, 2);

		// 添加正在下载的控件
		ProgressBar progressBar = (ProgressBar) inflater.inflate(R.layout.view_base_downloading_progressbar, null);
		messageProvider.addProgressBar(id, progressBar);
		h.sendEmptyMessage(1);

		imageLoader.downloadImageFromUrl(imageUrl, progressBar, new SaveImageCallback(this, id, h));
	}

}
