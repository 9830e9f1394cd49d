/*
 * Sends the fragment's sendingText under a lock on the activity. It builds the outgoing message,
 * appends it to displayList, and stores it to get its id. It then broadcasts a SEND_MESSAGE
 * command carrying that id, records the id as timestamp, and posts code 4 to historyHandler.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.content.Intent;

import cn.tormerio.apn.client.NotificationMessage;
import com.push.config.AppConfig;

final class SendMessageRunnable implements Runnable {

	final CustomerManagDetailFragment owner;

	SendMessageRunnable(CustomerManagDetailFragment customerManagerDetailFragment) {
		this.owner = customerManagerDetailFragment;
	}

	@Override
	public final void run() {
		synchronized (owner.activity) {
			AppConfig config = AppConfig.getInstance();
			NotificationMessage newMessage = CustomerManagDetailFragment.buildOutgoingMessage(owner, owner.sendingText);
			owner.displayList.add(newMessage);
			long timestamp = CustomerManagDetailFragment.insertMessage(owner, newMessage);	//1.添加要发送的消息数据到消息列表进行保存,并获取到当前消息的id
			
			// The broadcast action joins the configured kickAction and appID with an underscore.
			String kickAction = config.getValue("kickAction", null)
					+ "_" + config.getValue("appID", null);
			Intent sendIntent = new Intent(kickAction);	//2.发送要进行消息发送动作到服务后台
			sendIntent.putExtra("command", "SEND_MESSAGE");
			sendIntent.putExtra("msgID", timestamp);
			owner.activity.sendBroadcast(sendIntent);
			
			// timestamp is the id MessageStatusChecker later looks up.
			owner.timestamp = timestamp;
			owner.historyHandler.sendEmptyMessage(4);
		}
	}
}
