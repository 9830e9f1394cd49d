/*
 * Refreshes the message adapter for every message it handles, whatever its what code, on the
 * thread that owns the handler.
 */
package cn.tormerio.base.tabs.message_center;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final MessageAdapter adapter;

    RefreshHandler(MessageAdapter messageAdapter) {
        this.adapter = messageAdapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
