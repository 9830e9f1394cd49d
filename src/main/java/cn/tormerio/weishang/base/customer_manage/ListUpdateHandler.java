/*
 * Rebuilds the detail list on codes 20001 to 20003. It keeps the last pageNumber*10 entries of
 * allMessages in displayList, gives them to the adapter and scrolls to the last row.
 */
package cn.tormerio.weishang.base.customer_manage;

import android.os.Handler;
import android.os.Message;

final class ListUpdateHandler extends Handler {

	final CustomerManagDetailFragment owner;

	ListUpdateHandler(CustomerManagDetailFragment customerManagDetailFragment) {
		this.owner = customerManagDetailFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 20001:
			case 20002: {
				// At most pageNumber*10 entries are shown. For example, 25 messages with
				// pageNumber 2 give subList(5, 25), the last 20, while 15 messages are shown
				// whole.
				if (owner.allMessages.size() < owner.pageNumber * 10) {
					owner.displayList = owner.allMessages;
				} else {
					owner.displayList = owner.allMessages.subList(owner.allMessages.size()
							- owner.pageNumber * 10, owner.allMessages.size());
				}
				owner.adapter.setCount(owner.displayList);
				if(owner.displayList!=null&&owner.displayList.size()>=0){
					owner.listView.setSelection(owner.displayList.size()-1);
				}
				// Only the 20001/20002 path clears historyLoaded; 20003 leaves it unchanged.
				owner.historyLoaded = false;
				break;
			}
			case 20003: {
				if (owner.allMessages.size() < owner.pageNumber * 10) {
					owner.displayList = owner.allMessages;
				} else {
					owner.displayList = owner.allMessages.subList(owner.allMessages.size()
							- owner.pageNumber * 10, owner.allMessages.size());
				}
				owner.adapter.setCount(owner.displayList);
				if(owner.displayList!=null&&owner.displayList.size()>=0){
					owner.listView.setSelection(owner.displayList.size()-1);
				}
				break;
			}
		}
	}
}
