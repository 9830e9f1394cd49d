/*
 * Drives a SimpleCountDownTimer by sending messages to itself. Each message holds the timer's
 * lock, returns early if cancelled, and compares endTime with the clock: at or past the end it
 * calls onFinish and stops rescheduling. Otherwise it calls onTick and schedules the next message.
 */
package cn.tormerio.base.utilities;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * SimpleCountDownTimer的计时：每隔countDownInterval回调onTick，到时回调onFinish
 */
final class CountDownHandler extends Handler {
    final SimpleCountDownTimer timer;

    CountDownHandler(SimpleCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void handleMessage(Message msg) {
        synchronized (timer) {
            if (timer.cancelled) {
                return;
            }
            long millisLeft = timer.endTime - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.countDownInterval) {
                // Less than one interval left: wait out the rest with no tick.
                sendMessageDelayed(obtainMessage(1), millisLeft);
            } else {
                long tickStart = SystemClock.elapsedRealtime();
                timer.onTick(millisLeft);
                // The delay subtracts the time onTick took, and whole intervals are skipped when
                // it ran long; e.g. interval 1000 and onTick taking 2300 give -1300, which becomes
                // 700.
                long delay = tickStart + timer.countDownInterval - SystemClock.elapsedRealtime();
                while (delay < 0) {
                    delay += timer.countDownInterval;
                }
                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
