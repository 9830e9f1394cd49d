/*
 * Long-press handler on the chat detail list. It asks the user to confirm, then hands the pressed
 * row's position to DeleteMessageCallback, which removes that one message.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.views.ItemLongClickCallback;

final class DeleteItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final CustomerManagDetailFragment owner;

	DeleteItemLongClickListener(
			CustomerManagDetailFragment customerManagDetailFragment) {
		this.owner = customerManagDetailFragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int arg2, long arg3) {
		AppHelper.showDialogSure(owner.activity, "删除信息？", new DeleteMessageCallback(this, arg2));
		// Returning false reports the long press as not consumed.
		return false;
	}
}
