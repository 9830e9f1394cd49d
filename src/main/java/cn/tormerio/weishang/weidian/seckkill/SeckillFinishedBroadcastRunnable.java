/*
 * Posted on the view's handler 10 seconds after a seckill ends. Sends the local
 * "LynxSeckillViewPageView_finished" broadcast with the view's context, the same action the JS
 * back path sends.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class SeckillFinishedBroadcastRunnable implements Runnable {
    final SeckillCountDownTimer timer;

    SeckillFinishedBroadcastRunnable(SeckillCountDownTimer timer)
    {
        super();
        this.timer = timer;
    }

    public final void run()
    {
        LocalBroadcastManager.getInstance(timer.view.context).sendBroadcast(new Intent("LynxSeckillViewPageView_finished"));
    }
}
