package cn.tormerio.weishang.weidian.mine.central;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * ★倒计时<br>
 */
final class ForgetPasswordCountdownHandler extends Handler {
    final Mine_ForgetPasswordFragment forgetPasswordFragment;

    ForgetPasswordCountdownHandler(Mine_ForgetPasswordFragment activity) {
        this.forgetPasswordFragment = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        forgetPasswordFragment.sendCaptchaButton.setText("重新获取(" + forgetPasswordFragment.countdownMillis / 1000 + ")");
        forgetPasswordFragment.sendCaptchaButton.setEnabled(false);
        forgetPasswordFragment.sendCaptchaButton.setClickable(false);

        // 计数减一
        forgetPasswordFragment.onBackCountDown();
        // 递归
        forgetPasswordFragment.handler.sendEmptyMessageDelayed(forgetPasswordFragment.countdownMessageWhat, 1000);
        // 小于零时停止倒计时
        if (forgetPasswordFragment.countdownMillis < 0) {
            forgetPasswordFragment.handler.removeMessages(forgetPasswordFragment.countdownMessageWhat);
            forgetPasswordFragment.sendCaptchaButton.setVisibility(View.VISIBLE);
            forgetPasswordFragment.sendCaptchaButton.setText(forgetPasswordFragment.activity.getResources().getString(R.string.mine_register_getcaptcha));
            // 还原
            forgetPasswordFragment.onBackResetTime();
            forgetPasswordFragment.sendCaptchaButton.setEnabled(true);
            forgetPasswordFragment.sendCaptchaButton.setClickable(true);
        }
    }
}
