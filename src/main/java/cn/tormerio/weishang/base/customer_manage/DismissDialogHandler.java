/*
 * Dismisses the detail fragment's loading dialog, if one exists, on message code 30001 and ignores
 * every other code.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.Handler;
import android.os.Message;

final class DismissDialogHandler extends Handler {

	final CustomerManagDetailFragment owner;

	DismissDialogHandler(CustomerManagDetailFragment customerManagDetailFragment) {
		this.owner = customerManagDetailFragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 30001:
				if(owner.loadingDialog!=null)owner.loadingDialog.dismiss();
				break;
		}
	}
};
