package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with regular notifications
 * on intervals along the way.
 */
public abstract class SimpleCountDownTimer {
    private final long millisInFuture;
    final long countDownInterval;
    boolean cancelled = false;
    long endTime;

    private Handler handler = new CountDownHandler(this);

    /**
     * @param millisInFuture
     *            The number of millis in the future from the call to {@link #start()} until
     *            the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval
     *            The interval along the way to receive {@link #onTick(long)}
     *            callbacks.
     */
    public SimpleCountDownTimer(long millisInFuture,
            long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        cancelled = true;
        this.handler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public synchronized final SimpleCountDownTimer start() {
        cancelled = false;
        // A zero or negative duration calls onFinish at once, on the caller's thread, without any
        // onTick.
        if (this.millisInFuture <= 0) {
            onFinish();
        } else {
            // elapsedRealtime is used so that wall-clock changes do not move the end time.
            endTime = SystemClock.elapsedRealtime() + this.millisInFuture;
            // what 1 starts the tick loop, and cancel removes the same what.
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }


    /**
     * Callback fired on regular interval.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
}
