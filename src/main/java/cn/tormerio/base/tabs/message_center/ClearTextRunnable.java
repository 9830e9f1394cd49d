/*
 * Clears the message center's empty-list text and refreshes its adapter when run; an exception
 * from either step is caught and ignored.
 */
package cn.tormerio.base.tabs.message_center;

final class ClearTextRunnable implements Runnable {
    final Message_CenterLayoutBaseFragment fragment;

    ClearTextRunnable(
            Message_CenterLayoutBaseFragment message_CenterLayoutBaseFragment) {
        this.fragment = message_CenterLayoutBaseFragment;
    }

    @Override
    public final void run() {
        try {
            this.fragment.emptyView.setText("");
            this.fragment.adapter.notifyDataSetChanged();
        } catch (Exception exp) {
        }
    }
}
