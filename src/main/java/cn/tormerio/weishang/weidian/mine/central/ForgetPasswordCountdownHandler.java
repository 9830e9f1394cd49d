/*
 * Drives the resend-captcha countdown on the forgot-password fragment. Each message shows the
 * remaining seconds on the disabled button, subtracts one second and queues the next message a
 * second later. Once the count drops below zero, the pending message is removed and the button is
 * restored.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import cn.tormerio.weishang.R;

/**
 * ★倒计时<br>
 */
final class ForgetPasswordCountdownHandler extends Handler {
    final Mine_MemberForgetPassFragment forgetPasswordFragment;

    ForgetPasswordCountdownHandler(Mine_MemberForgetPassFragment activity) {
        this.forgetPasswordFragment = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        forgetPasswordFragment.sendCaptchaButton.setText("重新获取(" + forgetPasswordFragment.countdownMillis / 1000 + ")");
        forgetPasswordFragment.sendCaptchaButton.setEnabled(false);
        forgetPasswordFragment.sendCaptchaButton.setClickable(false);

        // 计数减一
        forgetPasswordFragment.countdownMillis -= 1000;
        // 递归
        forgetPasswordFragment.countdownHandler.sendEmptyMessageDelayed(forgetPasswordFragment.countdownWhat, 1000);
        // 小于零时停止倒计时
        if (forgetPasswordFragment.countdownMillis < 0) {
            // The next tick is already queued above, so removing it here is what ends the loop.
            // Starting from 60000 the button reads 60 down to 0, then the value hits -1000 and is
            // reset to 60000 for the next run.
            forgetPasswordFragment.countdownHandler.removeMessages(forgetPasswordFragment.countdownWhat);
            forgetPasswordFragment.sendCaptchaButton.setVisibility(View.VISIBLE);
            forgetPasswordFragment.sendCaptchaButton.setText(forgetPasswordFragment.activity.getResources().getString(R.string.mine_register_getcaptcha));
            // 还原
            forgetPasswordFragment.countdownMillis = 60000;
            forgetPasswordFragment.sendCaptchaButton.setEnabled(true);
            forgetPasswordFragment.sendCaptchaButton.setClickable(true);
        }
    }
}
