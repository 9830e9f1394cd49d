/*
 * Handles the page's backHome call: it pops the seckill fragment, then has popHandler send the
 * finished broadcast after 3000 ms.
 */
package cn.tormerio.weishang.weidian.seckkill;

final class PopFragmentRunnable implements Runnable {
    final JsBridge bridge;

    PopFragmentRunnable(JsBridge jsbridge)
    {
        super();
        bridge = jsbridge;
    }

    public final void run()
    {
        bridge.fragment.navigationFragment.pop();
        bridge.fragment.popHandler.postDelayed(new DelayedSeckillFinishedRunnable(this), 3000L);
    }
}
