/*
 * Sends the local "LynxSeckillViewPageView_finished" broadcast through the fragment's activity,
 * reached via PopFragmentRunnable and its JsBridge. It is posted 3 seconds after the seckill page
 * is popped.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class DelayedSeckillFinishedRunnable implements Runnable {
    final PopFragmentRunnable popper;

    DelayedSeckillFinishedRunnable(PopFragmentRunnable popfragmentrunnable)
    {
        super();
        popper = popfragmentrunnable;
    }

    public final void run()
    {
        LocalBroadcastManager.getInstance(popper.bridge.fragment.activity).sendBroadcast(new Intent("LynxSeckillViewPageView_finished"));
    }
}
