/*
 * Confirmation callback that deletes every stored row in the message table sharing the serial
 * number of the chosen conversation's first message, then refreshes the fragment.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.base.utilities.ItemSelectCallback;
import cn.tormerio.base.vo.NotificationMessageList;

final class DeleteBySerialCallback implements ItemSelectCallback {

	final MessageItemLongClickListener outer;
	final int position;

	DeleteBySerialCallback(MessageItemLongClickListener messageItemLongClickListener, int arg2) {
		this.outer = messageItemLongClickListener;
		this.position = arg2;
	}

	@Override
	public final void Back(int temp) {
		// Nothing is deleted unless the group at this position, its message list, its first
		// message and a non-empty serial number are all present.
		if (outer.owner.messageGroups.get(position) != null
				&& ((NotificationMessageList) outer.owner.messageGroups.get(position))
				.getNotificationMessageList() != null
				&& ((NotificationMessageList) outer.owner.messageGroups.get(position))
				.getNotificationMessageList().get(0) != null
				&& !TextUtils.isEmpty(((NotificationMessage) ((NotificationMessageList) outer.owner.messageGroups
				.get(position)).getNotificationMessageList().get(0))
				.getSerialNumber())) {
			SQLiteDatabase db = null;
			try {
				db = MessageDB.getInstance(outer.owner.activity).getReadableDatabase();
				db.delete(
						"message",
						"serialNumber=?",
						new String[] {
								((NotificationMessage) ((NotificationMessageList) outer.owner.messageGroups
										.get(position))
										.getNotificationMessageList().get(0))
										.getSerialNumber()
						});
			} catch (Exception e) {
				e.printStackTrace();
				db.close();
			} finally {
				db.close();
			}
			// The fragment's onResume is re-run to refresh it after the delete. This also happens
			// when the delete threw, because that exception is caught above.
			outer.owner.onResume();
		}
	}
}
