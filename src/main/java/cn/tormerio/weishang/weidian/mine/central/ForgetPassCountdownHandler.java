/*
 * Drives the one-second countdown on the forgot-password captcha button, using countdownMillis on
 * the fragment as shared state. Each message shows the remaining seconds, keeps the button
 * disabled, subtracts 1000 ms and queues the next tick. Once the value goes negative it cancels
 * pending ticks and restores the button.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.R;

final class ForgetPassCountdownHandler extends Handler {
    final Mine_MemberForgetPassFragment forgetPassFragment;

    ForgetPassCountdownHandler(Mine_MemberForgetPassFragment fragment) {
        forgetPassFragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 倒计时显示
        forgetPassFragment.sendCaptchaButton.setText("重新获取(" + forgetPassFragment.countdownMillis / 1000 + ")");
        forgetPassFragment.sendCaptchaButton.setEnabled(false);
        forgetPassFragment.sendCaptchaButton.setClickable(false);
        forgetPassFragment.countdownMillis -= 1000;
        // The next tick is queued before the stop check, so the removeMessages below is what ends
        // the loop.
        forgetPassFragment.countdownHandler.sendEmptyMessageDelayed(forgetPassFragment.countdownWhat, 1000);
        // 倒计时停止
        if (forgetPassFragment.countdownMillis < 0) {
            forgetPassFragment.countdownHandler.removeMessages(forgetPassFragment.countdownWhat);
            forgetPassFragment.sendCaptchaButton.setVisibility(View.VISIBLE);
            forgetPassFragment.sendCaptchaButton.setText(forgetPassFragment.activity.getResources().getString(R.string.get_captcha));
            forgetPassFragment.countdownMillis = 60000;
            forgetPassFragment.sendCaptchaButton.setEnabled(true);
            forgetPassFragment.sendCaptchaButton.setClickable(true);
        }
    }
}
