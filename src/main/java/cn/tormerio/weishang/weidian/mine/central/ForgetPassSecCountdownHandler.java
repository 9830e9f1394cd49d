/*
 * Runs the one-second captcha countdown for the second forgot-password screen. Each message writes
 * the remaining seconds onto captchaButton, keeps it disabled, lowers countdownMillis on the
 * fragment by 1000 and posts the next message. A negative count stops the cycle and re-enables the
 * button.
 */
package cn.tormerio.weishang.weidian.mine.central;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.R;

//倒计时消息监听
final class ForgetPassSecCountdownHandler extends Handler {
    final Mine_MemberForgetPassSecFragment forgetPassSecFragment;

    ForgetPassSecCountdownHandler(Mine_MemberForgetPassSecFragment fragment) {
        forgetPassSecFragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 倒计时显示
        forgetPassSecFragment.captchaButton.setText("重新获取(" + forgetPassSecFragment.countdownMillis / 1000 + ")");
        forgetPassSecFragment.captchaButton.setEnabled(false);
        forgetPassSecFragment.captchaButton.setClickable(false);
        forgetPassSecFragment.countdownMillis -= 1000;
        // Queued before the check below; on the final tick removeMessages cancels this very
        // message.
        forgetPassSecFragment.handler.sendEmptyMessageDelayed(forgetPassSecFragment.countdownMessageWhat, 1000);
        // 倒计时停止
        if (forgetPassSecFragment.countdownMillis < 0) {
            forgetPassSecFragment.handler.removeMessages(forgetPassSecFragment.countdownMessageWhat);
            forgetPassSecFragment.captchaButton.setVisibility(View.VISIBLE);
            forgetPassSecFragment.captchaButton.setText(forgetPassSecFragment.activity.getResources().getString(R.string.get_captcha));
            // Reset to a full minute so the next captcha request counts down from 60 again.
            forgetPassSecFragment.countdownMillis = 60 * 1000;
            forgetPassSecFragment.captchaButton.setEnabled(true);
            forgetPassSecFragment.captchaButton.setClickable(true);
        }
    }
}
