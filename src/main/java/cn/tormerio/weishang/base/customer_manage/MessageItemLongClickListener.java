/*
 * Long-press handler on the conversation list. It asks for confirmation, then lets
 * DeleteBySerialCallback delete the pressed row's messages.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.views.ItemLongClickCallback;

//长按记录删除某人所有消息
final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CustomerManageFragment owner;

	MessageItemLongClickListener(CustomerManageFragment customerManageFragment) {
		this.owner = customerManageFragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		AppHelper.showDialogSure(owner.activity, "删除信息？", new DeleteBySerialCallback(this, arg2));
		// Returning true consumes the long press, so the row's click handler does not also open
		// the conversation.
		return true;
	}
}
