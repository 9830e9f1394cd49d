/*
 * Reads a message id from an incoming broadcast and asks the message list fragment to reset that
 * message's status.
 */
package cn.tormerio.base.tabs.message_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class MessageReceiver extends BroadcastReceiver {
    final Message_CenterLayoutBaseFragment fragment;

    MessageReceiver(Message_CenterLayoutBaseFragment message_CenterLayoutBaseFragment) {
        this.fragment = message_CenterLayoutBaseFragment;
    }

    // BroadCast receiver
    @Override
    public final void onReceive(Context context, Intent data) {
        ReceiverHandler handler = new ReceiverHandler(MessageReceiver.this);
        try {
            // A missing "id" extra gives -1, and that value is still passed on. Any exception is
            // printed and the broadcast is dropped.
            long id = data.getLongExtra("id", -1);
            Message msg = new Message();
            msg.obj = new Long(id);
            fragment.resetMessageStatus(Long.valueOf(id));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
