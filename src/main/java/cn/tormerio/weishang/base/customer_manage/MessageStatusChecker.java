/*
 * Polled check on the message stored under owner.timestamp. It turns the message's status into a
 * send-status code for sendHandler and, for statuses 1 and 3, writes that status back through
 * messageCenter.
 */
package cn.tormerio.weishang.base.customer_manage;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;

import java.util.Calendar;

final class MessageStatusChecker implements Runnable {

	final CustomerManagDetailFragment owner;

	MessageStatusChecker(CustomerManagDetailFragment cusMDFragment) {
			this.owner = cusMDFragment;
	}

	@Override
	public final void run() {
		NotificationMessage message = MessageDB.getInstance().getMessageById(owner.timestamp);
		if (message != null) {
			//发送中：超过15秒判为失败，否则重发
			if (message.getStatus() == 2) {
				long sendTime = message.getSendDate();
				long nowTime = Calendar.getInstance().getTimeInMillis();
				long interval = nowTime - sendTime;
				// A negative interval, meaning the send date is ahead of the clock, does nothing
				// this round.
				if (interval >= 0) {
					if (interval > 15000) {
						owner.messageCenter.setMessageStatus(owner.timestamp, 3);
						owner.sendHandler.sendEmptyMessage(2);					
					} else if (!owner.reconnected) {
						owner.sendHandler.sendEmptyMessage(3);
						
						CustomerManagDetailFragment.requestReconnect(owner);
						CustomerManagDetailFragment.markReconnected(owner);
					}
				}
			} else if (message.getStatus() == 1) {
				// Status 1 is reported as code 1 and status 3 as code 0. Any other status sends
				// nothing.
				owner.messageCenter.setMessageStatus(owner.timestamp, 1);
				owner.sendHandler.sendEmptyMessage(1);
			} else if (message.getStatus() == 3) {
				owner.messageCenter.setMessageStatus(owner.timestamp, 3);
				owner.sendHandler.sendEmptyMessage(0);
			}
		}
	}
}
