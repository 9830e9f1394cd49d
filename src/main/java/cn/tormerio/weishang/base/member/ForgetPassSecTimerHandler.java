/*
 * Drives the one-second captcha countdown on a MemberForgetPassSecFragment by reading and writing
 * that fragment's captchaButton, countdownMillis, handler and countdownMessage fields directly.
 * Each message shows the remaining seconds, lowers the count by 1000 and schedules the next tick
 * through the fragment's handler. Once the count drops below zero, it cancels that tick and
 * restores the button.
 */
package cn.tormerio.weishang.base.member;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.tormerio.weishang.R;

final class ForgetPassSecTimerHandler extends Handler {

	final MemberForgetPassSecFragment forgetPassSecFragment;
	
	ForgetPassSecTimerHandler(MemberForgetPassSecFragment forgetPassSecFragment) {
		this.forgetPassSecFragment = forgetPassSecFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		forgetPassSecFragment.captchaButton.setText("重新获取(" + forgetPassSecFragment.countdownMillis/1000 + ")");
		forgetPassSecFragment.captchaButton.setEnabled(false);
		forgetPassSecFragment.captchaButton.setClickable(false);

		forgetPassSecFragment.countdownMillis = forgetPassSecFragment.countdownMillis - 1000;

		// The next tick is queued before the check below, so the final tick has to remove it
		// again.
		forgetPassSecFragment.handler.sendEmptyMessageDelayed(forgetPassSecFragment.countdownMessage, 1000);

		if (forgetPassSecFragment.countdownMillis < 0) {

			forgetPassSecFragment.handler.removeMessages(forgetPassSecFragment.countdownMessage);
			forgetPassSecFragment.captchaButton.setVisibility(View.VISIBLE);
			forgetPassSecFragment.captchaButton.setText(forgetPassSecFragment.activity.getResources().getString(R.string.get_validate_code));
			forgetPassSecFragment.countdownMillis = 60*1000;

			forgetPassSecFragment.captchaButton.setEnabled(true);
			forgetPassSecFragment.captchaButton.setClickable(true);
		}
	}
}
