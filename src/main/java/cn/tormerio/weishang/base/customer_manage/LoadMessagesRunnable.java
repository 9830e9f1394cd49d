/*
 * Background job that reloads the conversation from the database under a lock on the activity,
 * reverses it, and tells refreshHandler which refresh to run.
 */
package cn.tormerio.weishang.base.customer_manage;

import cn.tormerio.apn.client.NotificationMessage;

import java.util.Collections;
import java.util.List;

//这个实际就是一个读取数据库的线程，然后用handler通知更新出相应的消息列表
final class LoadMessagesRunnable implements Runnable {

	final CustomerManagDetailFragment owner;

	LoadMessagesRunnable(CustomerManagDetailFragment customerManagDetailFragment) {
		this.owner = customerManagDetailFragment;
	}

	@Override
	public final void run() {
		synchronized (owner.activity) {
			if (owner.loadMode == 1) {
				//全新聊天信息
				List<NotificationMessage> tempMessages = owner.getInforListMessage();
				// In load mode 1, a reload holding fewer messages than allMessages is dropped, so
				// this path never shrinks the list.
				if (tempMessages.size() >= owner.allMessages.size()) {
					owner.allMessages = tempMessages;
					Collections.reverse(owner.allMessages);
					owner.refreshHandler.sendEmptyMessage(20003);
				}
			} else {
				//历史聊天信息
				owner.allMessages = owner.getInforListMessage();
				Collections.reverse(owner.allMessages);
				owner.refreshHandler.sendEmptyMessage(20002);
			}
		}
	}
}
