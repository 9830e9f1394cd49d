/*
 * Groups the subviews of one message row with an integer row type, which stays -1 until setType is
 * called.
 */
package cn.tormerio.base.tabs.message_center;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Views of one message cell; type 0 no message, 1 incoming, 2 outgoing.
 */
final class MessageViewHolder {
	TextView titleView;
	TextView dateView;
	TextView bodyView;
	ImageView unreadView;
	ImageView statusIcon;
	LinearLayout attachmentLayout;
	ImageView thumbnailView;
	Button downloadButton;
	Button openButton;
	ProgressBar progressBar;
	/**
	 * -1 marks a holder whose type was never set; it matches none of the types 0, 1 or 2 listed
	 * above.
	 */
	private int type = -1;

	final int getType() {
		return type;
	}

	final void setType(int type) {
		this.type = type;
	}
}
