/*
 * Posted after the payment dialog closes; it calls navToChangeStatusActivity with true on the
 * fragment.
 */
package cn.tormerio.weishang.weidian.shopcar;

final class PayDialogDismissRunnable implements Runnable {

    final PayDialogCallback parent;

    PayDialogDismissRunnable(PayDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.navToChangeStatusActivity(true);
    }
}
