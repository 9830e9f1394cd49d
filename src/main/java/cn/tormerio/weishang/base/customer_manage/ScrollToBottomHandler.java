/*
 * On message code 4 it redraws the detail list from displayList, scrolls to the last row and
 * restarts the poll timer if one exists.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.Handler;
import android.os.Message;

final class ScrollToBottomHandler extends Handler {

	final CustomerManagDetailFragment owner;

	ScrollToBottomHandler(CustomerManagDetailFragment customerManagDetailFragment) {
		this.owner = customerManagDetailFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 4:
				owner.adapter.setCount(owner.displayList);
				owner.listView.setSelection(owner.displayList.size()-1);
				
				//有新消息发送，重新开始计时轮询发送状态
				if (owner.timer != null) {
					owner.timer.cancel();
					owner.timer.start();
				}
				break;
		}
	}
}
