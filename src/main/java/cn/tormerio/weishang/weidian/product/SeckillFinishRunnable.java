/*
 * Runs six seconds after the timer sees a visible flash sale end. It sends the
 * "LynxSeckillViewPageView_finished" local broadcast, which the search receivers also match, and
 * then reloads the product detail.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

final class SeckillFinishRunnable implements Runnable {
    final SeckillCountDownTimer timer;

    SeckillFinishRunnable(SeckillCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        LocalBroadcastManager.getInstance(this.timer.fragment.activity).sendBroadcast(new Intent("LynxSeckillViewPageView_finished"));
        this.timer.fragment.loadProductDetail();
    }
}
