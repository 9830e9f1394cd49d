/*
 * Handler on the constructing thread's Looper, kept by the seckill view; the timer posts its
 * delayed finished broadcast here.
 */
package cn.tormerio.weishang.weidian.seckkill;

import android.os.Handler;

final class SeckillHandler extends Handler {
    final LynxSeckillViewPageView view;

    SeckillHandler(LynxSeckillViewPageView view)
    {
        super();
        this.view = view;
    }
}
