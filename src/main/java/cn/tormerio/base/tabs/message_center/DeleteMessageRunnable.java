/*
 * Removes one message from the list fragment's provider by its id, then refreshes the adapter so
 * the list no longer shows the row. Refreshing first would redraw the old data.
 */
package cn.tormerio.base.tabs.message_center;

import cn.tormerio.apn.client.NotificationMessage;

final class DeleteMessageRunnable implements Runnable {
    final NotificationMessage message;
    final Message_CenterLayoutBaseFragment fragment;

    DeleteMessageRunnable(Message_CenterLayoutBaseFragment msgCenter,
            NotificationMessage msg) {
        this.fragment = msgCenter;
        this.message = msg;
    }

    @Override
    public final void run() {
        fragment.messageProvider.deleteMessageById(this.message.getId());
        fragment.adapter.notifyDataSetChanged();
    }
}
