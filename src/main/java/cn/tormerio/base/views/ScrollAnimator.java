/*
 * Animates the pull-to-refresh header scroll from one value to another over about 190 ms by
 * re-posting itself on a handler every 16 ms. Each run computes progress from the elapsed time and
 * eases it. It then passes the new value to the owner's setHeaderScroll, until the target is
 * reached or stop() is called.
 */
package cn.tormerio.base.views;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 控制松开的动画
 */
final class ScrollAnimator implements Runnable {
	private final android.os.Handler handler;
	private final Interpolator interpolator;
	private final int startValue;
	private final int targetValue;
	private final AppsPullToRefreshBase owner;

	private boolean running;
	private long startTime;

	private int lastValue;

	public ScrollAnimator(AppsPullToRefreshBase owner, Handler handler, int fromY, int toY) {
		this.owner = owner;
		running = true;
		startTime = -1;
		lastValue = -1;
		this.handler = handler;
		targetValue = toY;
		startValue = fromY;
		interpolator = new AccelerateDecelerateInterpolator();
	}

	@Override
	public final void run() {
		// The first run only records the start time; movement begins on the next frame.
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Maps elapsed time onto 0..1000 over 190 ms; e.g. 95 ms gives 500, which eases to
			// 0.5, so a move from 100 to 0 sets 50.
			long l = (System.currentTimeMillis() - startTime) * 1000 / 190;
			l = Math.max(Math.min(l, 1000), 0);
			float f=startValue - targetValue;
			int i = Math.round(f * interpolator.getInterpolation(l / 1000f));
			lastValue = startValue - i;
			owner.setHeaderScroll(lastValue);
		}
		if (running && targetValue != lastValue) {
			handler.postDelayed(this, 16);
		}
	}

	/**
	 * Clears the flag as well as removing queued posts, so a run already executing does not
	 * re-post.
	 */
	public final void stop() {
		running = false;
		handler.removeCallbacks(this);
	}
}
