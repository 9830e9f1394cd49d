/*
 * Delayed second step of AreaItemClickListener. It pops the navigation stack only if AreaFragment
 * is still the activity's current fragment, so nothing is popped if the user navigated elsewhere
 * first.
 */
package cn.tormerio.weishang.weidian.mine.central;

final class PopAreaFragmentTask implements Runnable {
    final AreaItemClickListener listener;

    PopAreaFragmentTask(AreaItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.areaFragment.activity.GetCurrentFragment() instanceof AreaFragment) {
            listener.areaFragment.navigationFragment.pop();
        }
    }
}
