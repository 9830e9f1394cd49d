/*
 * Opens the detail screen for a tapped message in the message list. It then marks that message
 * read, records the selected row and refreshes the list.
 */
package cn.tormerio.base.tabs.message_center;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.tormerio.apn.client.NotificationMessage;

import java.util.Calendar;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final Message_CenterLayoutBaseFragment fragment;

    MessageItemClickListener(Message_CenterLayoutBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
            int position, long arg3) {
        // Taps do nothing while the fragment reports itself disabled. A position for which the
        // provider returns no message also does nothing.
        if (fragment.getEnabled()) {
            Calendar calendar = Calendar.getInstance();
            NotificationMessage message = null;
            message = fragment.messageProvider.getMessageAtPos(position);
            if (message != null) {
                MessageDetailLayoutBaseFragment head = new MessageDetailLayoutBaseFragment();
                // The message is set before the push so the detail fragment has it when shown. The
                // log line reports the milliseconds spent creating and pushing the fragment.
                head.setMessage(message);
                fragment.navigationFragment.pushNext(head, true);
                Log.i("xxx", "time spend:"
                        + (Calendar.getInstance().getTimeInMillis() - calendar
                                .getTimeInMillis()));
                fragment.selectedView = view;
                fragment.selectedPosition = position;
                fragment.messageProvider.setMessageRead(position, true);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
