/*
 * Opens a conversation. Tapping a row puts that row's message group in the "list" argument of a
 * new CustomerManagDetailFragment, which is pushed onto the navigation stack.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.base.views.ItemClickCallback;

import java.io.Serializable;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final CustomerManageFragment owner;

	MessageItemClickListener(CustomerManageFragment customerManageFragment) {
		this.owner = customerManageFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		CustomerManagDetailFragment frag = new CustomerManagDetailFragment();
		Bundle bundle = new Bundle();
		// The group must implement Serializable, otherwise this cast throws.
		bundle.putSerializable("list", (Serializable)owner.messageGroups.get(arg2));
		frag.setArguments(bundle);
		owner.navigationFragment.pushNext(frag, true);
	}
}
