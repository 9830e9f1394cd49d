/*
 * On the handler's thread, sets the message whose id is in msg.obj to status 0 and refreshes the
 * list. It then scrolls to the end or the start, following the fragment's flag.
 */
package cn.tormerio.base.tabs.message_center;

import android.os.Handler;
import android.os.Message;

final class ReceiverHandler extends Handler {
    final MessageReceiver receiver;

    ReceiverHandler(MessageReceiver messageReceiver) {
        this.receiver = messageReceiver;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            // msg.obj must hold a Long; any other type throws ClassCastException, which is caught
            // and printed.
            Long id = (Long) msg.obj;
            receiver.fragment.messageProvider.setMessageStatus(id, 0);
            receiver.fragment.adapter.notifyDataSetChanged();
            if (receiver.fragment.getScrollToBottom()) {
                receiver.fragment.scrollToLast();
            } else {
                receiver.fragment.scrollToTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
