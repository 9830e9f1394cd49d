/*
 * Acts on send-status codes: 0 and 2 start the loading view, codes 0, 1 and 2 reset the load mode
 * and cancel the poll timer, and 2 also shows a timeout toast and resets the load mode again three
 * seconds later.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SendTimeoutHandler extends Handler {

	final CustomerManagDetailFragment owner;

	SendTimeoutHandler(CustomerManagDetailFragment customerManagDetailFragment) {
		this.owner = customerManagDetailFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any other code, such as 3, gets no action here.
		switch (msg.what) {

			case 0: {
				owner.startLoading();
				CustomerManagDetailFragment.resetLoadMode(owner);
				if (owner.timer != null) {
					owner.timer.cancel();
				}
				break;
			}
			case 1: {
				CustomerManagDetailFragment.resetLoadMode(owner);
				if (owner.timer != null) {
					owner.timer.cancel();
				}
				break;
			}
			case 2: {
				Toast.makeText(owner.activity, "消息发送超时！",
						Toast.LENGTH_SHORT).show();
				owner.startLoading();
				CustomerManagDetailFragment.resetLoadMode(owner);
				postDelayed(new DelayedResetRunnable(this), 3000);
				if (owner.timer != null) {
					owner.timer.cancel();
				}
				break;
			}
		}

	}

}
