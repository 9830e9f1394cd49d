/*
 * Counts down the captcha button on MemberRegisterFragment once a second, using that fragment's
 * countdownMillis, countdownMessageWhat and countdownHandler fields. Each message shows the
 * captcha_login_reget label with the remaining seconds, disables the button, subtracts 1000 and
 * queues the next tick.
 */
package cn.tormerio.weishang.base.member;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.R;

final class RegisterCountdownHandler extends Handler {

	final MemberRegisterFragment registerFragment;
	
	RegisterCountdownHandler(MemberRegisterFragment registerFragment) {
		this.registerFragment = registerFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		registerFragment.captchaButton.setText(registerFragment.context.getResources().getString(R.string.captcha_login_reget) + "(" + registerFragment.countdownMillis / 1000 + ")");
		registerFragment.captchaButton.setEnabled(false);
		registerFragment.captchaButton.setClickable(false);

		registerFragment.countdownMillis = registerFragment.countdownMillis - 1000;

		registerFragment.countdownHandler.sendEmptyMessageDelayed(registerFragment.countdownMessageWhat, 1000);

		// From 60000 the label reads 60 down to 1. The tick that writes "(0)" drops the count to
		// -1000, so the queued tick is removed, the label is replaced and the count resets.
		if (registerFragment.countdownMillis < 0) {

			registerFragment.countdownHandler.removeMessages(registerFragment.countdownMessageWhat);
			registerFragment.captchaButton.setVisibility(View.VISIBLE);
			registerFragment.captchaButton.setText(registerFragment.context.getResources().getString(R.string.get_validate_code));
			registerFragment.countdownMillis = 60*1000;

			registerFragment.captchaButton.setEnabled(true);
			registerFragment.captchaButton.setClickable(true);
		}
	}
}
