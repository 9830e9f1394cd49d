/*
 * Marks each unread message in allMessages as read in the database, printing and skipping any that
 * fail.
 */
package cn.tormerio.weishang.base.customer_manage;

final class MarkAllReadRunnable implements Runnable {

	final CustomerManagDetailFragment owner;

	MarkAllReadRunnable(CustomerManagDetailFragment customerManagDetailFragment) {
		this.owner = customerManagDetailFragment;
	}
	@Override
	public final void run() {
		for (int i = 0; i < owner.allMessages.size(); i++) {
			if (!owner.allMessages.get(i).isRead()) {
				try {
					owner.messageDB.setMessageReadByID(owner.allMessages.get(i).getId(), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 30001 is posted once per pass through the loop. So n messages give n posts, and an
			// empty list gives none.
			owner.uiHandler.sendEmptyMessage(30001);
		}
	}

}
