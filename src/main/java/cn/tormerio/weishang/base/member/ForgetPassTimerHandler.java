/*
 * Runs the captcha button countdown for MemberForgetPassFragment, sharing state through that
 * fragment's countdownMillis, handler, countdownMessage and captchaButton fields. msg.what is
 * never inspected, so any message delivered here advances the count.
 */
package cn.tormerio.weishang.base.member;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.R;

final class ForgetPassTimerHandler extends Handler {

	final MemberForgetPassFragment forgetPassFragment;
	
	ForgetPassTimerHandler(MemberForgetPassFragment forgetPassFragment) {
		this.forgetPassFragment = forgetPassFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		forgetPassFragment.captchaButton.setText("重新获取(" + forgetPassFragment.countdownMillis/1000 + ")");
		forgetPassFragment.captchaButton.setEnabled(false);
		forgetPassFragment.captchaButton.setClickable(false);

		forgetPassFragment.countdownMillis = forgetPassFragment.countdownMillis - 1000;

		forgetPassFragment.handler.sendEmptyMessageDelayed(forgetPassFragment.countdownMessage, 1000);

		// Starting from 60000, the label reads 60 down to 1. On the tick that would read 0, the
		// count becomes -1000, the label is overwritten at once and the count resets to 60000.
		if (forgetPassFragment.countdownMillis < 0) {

			forgetPassFragment.handler.removeMessages(forgetPassFragment.countdownMessage);
			forgetPassFragment.captchaButton.setVisibility(View.VISIBLE);
			forgetPassFragment.captchaButton.setText(forgetPassFragment.activity.getResources().getString(R.string.get_validate_code));
			forgetPassFragment.countdownMillis = 60*1000;

			forgetPassFragment.captchaButton.setEnabled(true);
			forgetPassFragment.captchaButton.setClickable(true);
		}
	}
}
