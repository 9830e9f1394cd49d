/*
 * Runnable posted by HandOrderDialogListener that, when it runs, tells the holder's fragment to
 * show the address again.
 */
package cn.tormerio.weishang.weidian.shopcar;

final class HandOrderDelayedRunnable implements Runnable {
    final HandOrderDialogListener listener;

    HandOrderDelayedRunnable(HandOrderDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        listener.holder.fragment.setShowAddress(true);
    }
}
