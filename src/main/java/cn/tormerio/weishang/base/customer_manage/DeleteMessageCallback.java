/*
 * Runs after the user confirms, deleting the single message row whose _id matches the item at the
 * stored position of displayList.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.database.sqlite.SQLiteDatabase;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.base.utilities.ItemSelectCallback;

//长按确认后删除某条消息
final class DeleteMessageCallback implements ItemSelectCallback {

	final DeleteItemLongClickListener outer;
	final int position;

	DeleteMessageCallback(DeleteItemLongClickListener deleteItemLongClickListener, int arg2) {
		this.outer = deleteItemLongClickListener;
		this.position = arg2;
	}
	@Override
	public final void Back(int temp) {
		SQLiteDatabase db = null;
		try {
			db = MessageDB.getInstance(outer.owner.activity).getReadableDatabase();
			db.delete("message",
					"_id=?",
					new String[] {
							outer.owner.displayList.get(position).getId() + ""
					});
		} catch (Exception e) {
			e.printStackTrace();
			db.close();
		} finally {
			db.close();
		}
		// historyLoaded is set before onResume re-runs; ListUpdateHandler clears it again after a
		// 20001 or 20002 refresh.
		outer.owner.historyLoaded = true;
		outer.owner.onResume();
	}
}
