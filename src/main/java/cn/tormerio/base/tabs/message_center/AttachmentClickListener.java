/*
 * Click handler that MessageAdapter binds to a row's open button. It captures the attachment URL
 * and message id when the row is bound, and on click passes them to the adapter's downloadImage.
 */
package cn.tormerio.base.tabs.message_center;

import android.view.View;

final class AttachmentClickListener implements android.view.View.OnClickListener {

	final MessageAdapter adapter;
	final String attachmentLink;
	final long messageId;
	
	AttachmentClickListener(MessageAdapter adapter, String attachmentLink, long messageId){
		this.adapter = adapter;
		this.attachmentLink = attachmentLink;
		this.messageId = messageId;
	}
	
	@Override
	public final void onClick(View v) {
		this.adapter.downloadImage(this.attachmentLink, this.messageId);			
	}

}
