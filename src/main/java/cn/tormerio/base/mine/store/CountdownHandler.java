/*
 * Drives the fragment's captcha countdown at one message per second. Each tick shows the remaining
 * seconds on the button, lowers countdownMillis by 1000 and queues the next tick through the
 * fragment's timerHandler. When the count goes below zero, the button is reset. Starting from
 * 60000, the button shows 60 down to 0 over 61 ticks.
 */
package cn.tormerio.base.mine.store;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandler extends Handler {
    final MineStore_SupplyShoperFragment fragment;

    CountdownHandler(MineStore_SupplyShoperFragment mineStoreSupplyShoperFragment) {
        this.fragment =mineStoreSupplyShoperFragment;
    }
    @Override
    public void handleMessage(Message msgGet) {
        fragment.captchaButton.setText("重新获取("+ fragment.countdownMillis/1000 +")");
        fragment.countdownMillis -= 1000;
        fragment.timerHandler.sendEmptyMessageDelayed(fragment.msgCode,1000);

        // countdown finished: restore the captcha button
        if(fragment.countdownMillis < 0){
            fragment.captchaButton.setEnabled(true);
            // The removal comes after sendEmptyMessageDelayed, so it cancels the tick that was
            // just queued. Without it, the count would start again from 60.
            fragment.timerHandler.removeMessages(fragment.msgCode);
            fragment.captchaButton.setVisibility(View.VISIBLE);
            fragment.captchaButton.setText("获取验证码");
            fragment.countdownMillis = 1000 * 60;
            fragment.captchaButton.setEnabled(true);
        }
    }
}
